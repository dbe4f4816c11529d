/*
 * Shows toasts over the activity that the members injector assigns, so an instance can be used
 * only after injection.
 */
package com.garnolix.networkanalyzer.d;

import android.app.Activity;
import android.widget.Toast;

import com.garnolix.activenet.R;

/**
 * Short on-screen notices shown over the injected activity.
 */
public class FeedbackNotifier {
    Activity activity;

    public void showCopiedToast() {
        Toast.makeText(activity, R.string.copied_toast, Toast.LENGTH_SHORT).show();
    }

    public void showInvalidApiKeySnackbar() {
        // Uses the long duration, unlike the short one used for the copied notice.
        Toast.makeText(activity, R.string.invalid_api_key, Toast.LENGTH_LONG).show();
    }
}
