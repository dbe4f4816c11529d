/*
 * Shows a titled dialog whose dismiss button closes it, and reports every dismissal to an optional
 * callback through onDismiss, whether it came from the button, a back press or an outside tap. The
 * callback carries no value; it only signals that the dialog went away.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;

public class LocationDisabledDialog extends DialogFragment {

    Activity activity;

    /**
     * Null means dismissals are not reported.
     */
    private MainThreadCallback<Void> callback;

    public void setCallback(MainThreadCallback<Void> callback) {
        this.callback = callback;
    }

    public LocationDisabledDialog() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_01_location_permission, null);
        view.findViewById(R.id.btn_dismiss_dialog)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only closes the dialog; the callback fires from onDismiss below.
                        dismiss();
                    }
                });
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.location_disabled_dialog_title)
                .setView(view);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs before super.onDismiss, so the callback is notified before the fragment's own
        // dismissal handling.
        if (this.callback != null) {
            this.callback.onResult(null);
        }
        super.onDismiss(dialogInterface);
    }
}
