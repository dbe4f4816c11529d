package com.garnolix.androidsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives one result of an SDK call.
 */
public abstract class GarnoLixCallback<T> {
    /**
     * A handler on the calling thread's looper, or on the main looper when the thread has none.
     */
    public static Handler getHandler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Delivers the result on the thread of the given handler.
     */
    public void postResponse(Handler handler, final T response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(response);
            }
        });
    }

    public abstract void onResponse(T response);
}
