package com.garnolix.networkanalyzer.d;

import android.content.Context;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.AppPreferences;

import org.json.JSONObject;

/**
 * Feature switches and texts of this app. Each is read from the client config stored in the
 * preferences, so a newly fetched config takes effect at once; a key the config lacks falls back
 * to the app's resources.
 */
public class AppSettings {
    Context context;
    AppPreferences preferences;

    private boolean getSwitch(String key, int defaultId) {
        JSONObject config = preferences.getClientConfig();
        boolean fallback = context.getResources().getBoolean(defaultId);
        return config == null ? fallback : config.optBoolean(key, fallback);
    }

    private String getText(String key, int defaultId) {
        JSONObject config = preferences.getClientConfig();
        String fallback = context.getString(defaultId);
        return config == null ? fallback : config.optString(key, fallback);
    }

    public boolean isSpeedTestEnabled() {
        return getSwitch("speedTestEnabled", R.bool.speed_test_enabled);
    }

    public boolean isCameraEnabled() {
        return getSwitch("cameraEnabled", R.bool.camera_enabled);
    }

    public boolean isProxyEnabled() {
        return getSwitch("proxyEnabled", R.bool.proxy_enabled);
    }

    public boolean isTextMessagingEnabled() {
        return getSwitch("textMessagingEnabled", R.bool.text_messaging_enabled);
    }

    public boolean isEmailButtonEnabled() {
        return getSwitch("emailButtonEnabled", R.bool.email_button_enabled);
    }

    public String getEmailButtonEmail() {
        return getText("emailButtonEmail", R.string.email_button_email);
    }

    public String getEmailButtonSubject() {
        return getText("emailButtonSubject", R.string.email_button_subject);
    }

    public String getEmailButtonBodyPrefix() {
        return getText("emailButtonBodyPrefix", R.string.email_button_body_prefix);
    }

    public String getNoWifiDialogTitle() {
        return getText("noWifiDialogTitle", R.string.no_wifi_dialog_title);
    }

    public String getNoWifiDialogMessage() {
        return getText("noWifiDialogMessage", R.string.no_wifi_dialog_message);
    }

    public String getNoInternetDialogTitle() {
        return getText("noInternetDialogTitle", R.string.no_internet_dialog_title);
    }

    public String getNoInternetDialogMessage() {
        return getText("noInternetDialogMessage", R.string.no_internet_dialog_message);
    }
}
