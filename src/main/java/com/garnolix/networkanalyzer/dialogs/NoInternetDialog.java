/*
 * Builds a dialog whose title and body text come from the injected AppSettings, with a single okay
 * button, and reports every dismissal to an optional callback. The button color and body text are
 * applied in an OnShowListener because the button and the layout's views only exist once the
 * dialog has been shown.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.d.AppSettings;

public class NoInternetDialog extends DialogFragment {

    Activity activity;

    /**
     * Supplies the title when the dialog is built and the body text when it is shown.
     */
    AppSettings messages;

    private MainThreadCallback<Void> callback;

    public void setCallback(MainThreadCallback<Void> callback) {
        this.callback = callback;
    }

    public NoInternetDialog() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(messages.getNoInternetDialogTitle())
                .setView(R.layout.dialog_03_no_internet)
                .setPositiveButton(R.string.no_internet_dialog_button_okay, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button okayButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                okayButton.setTextColor(getResources().getColor(R.color.colorDialogButton));
                TextView body = (TextView)dialog.findViewById(R.id.no_internet_dialog_body);
                body.setText(messages.getNoInternetDialogMessage());
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for the okay button and for back presses alike, passing no value.
        if (this.callback != null) {
            this.callback.onResult(null);
        }
        super.onDismiss(dialog);
    }
}
