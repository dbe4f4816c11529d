/*
 * Delivers a result on a chosen thread: createLooperHandler binds a Handler to the caller's
 * Looper, or to the main Looper when the caller has none, and postResult queues onResult there.
 */
package com.garnolix.networkanalyzer;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadCallback<T> {
    public static Handler createLooperHandler() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        return new android.os.Handler(looper);
    }

    public void postResult(Handler handler, final T result) {
        handler.post(new Runnable() {
            @Override public void run() { onResult(result); }
        });
    }

    public abstract void onResult(T result);
}
