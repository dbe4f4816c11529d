/*
 * Exposes the application-wide Context and four system services, so the per-activity component
 * that BaseActivity builds on top of it can reach them.
 */
package com.garnolix.networkanalyzer.injection;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.inputmethod.InputMethodManager;

public interface AppComponent {
    Context getContext();

    InputMethodManager getInputMethodManager();

    ClipboardManager getClipboardManager();

    WifiManager getWifiManager();

    ConnectivityManager getConnectivityManager();

}
