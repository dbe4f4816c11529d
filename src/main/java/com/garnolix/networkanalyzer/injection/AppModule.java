/*
 * Holds the Application and hands out either the Application itself or system services looked up
 * from it. The factories in this package call these methods when their get() runs.
 */
package com.garnolix.networkanalyzer.injection;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;

public class AppModule {
    private final Application application;

    /**
     * The Application is the module's only state, and every provider method below depends on it
     * being non-null.
     */
    public AppModule(final Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return this.application;
    }

    Context provideContext() {
        // The Context handed out is the Application object itself, so an injected Context lasts
        // for the whole process rather than for a single activity.
        return this.application;
    }

    InputMethodManager provideInputMethodManager() {
        // Each service method casts the result of getSystemService; a null result passes through
        // here, and the matching factories shown reject it with a NullPointerException.
        return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    PowerManager providePowerManager() {
        return (PowerManager) this.application.getSystemService(Context.POWER_SERVICE);
    }

    ClipboardManager provideClipboardManager() {
        return (ClipboardManager) this.application.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    WifiManager provideWifiManager() {
        return (WifiManager) this.application.getSystemService(Context.WIFI_SERVICE);
    }

    ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) this.application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
