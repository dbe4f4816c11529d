/*
 * Builds a dialog with title and message text from the injected AppSettings, a layout view and a
 * single okay button, and reports every dismissal to an optional callback with no value. Only the
 * okay button's color is set later, in an OnShowListener, since the button is created when the
 * dialog is first shown.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.d.AppSettings;

public class NoWifiDialog extends DialogFragment {

    Activity activity;

    AppSettings messages;

    /**
     * When null, dismissals are not reported.
     */
    private MainThreadCallback<Void> callback;

    public void setCallback(MainThreadCallback<Void> callback) {
        this.callback = callback;
    }

    public NoWifiDialog() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(messages.getNoWifiDialogTitle())
                .setView(R.layout.dialog_03_no_wifi)
                .setPositiveButton(R.string.no_wifi_dialog_button_okay, null)
        .setMessage(messages.getNoWifiDialogMessage());
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button okayButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                okayButton.setTextColor(getResources().getColor(R.color.colorDialogButton));
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also runs for back presses and outside taps.
        if (this.callback != null) {
            this.callback.onResult(null);
        }
        super.onDismiss(dialog);
    }
}
