/*
 * Asks the user to confirm with yes or no, showing text supplied by the injected helper, and
 * reports true for yes and false for no to an optional callback. The dialog and the fragment are
 * both made non-cancelable, so back presses and outside taps do not close it and the user must tap
 * a button. Each listener reports first and then dismisses; the callback is not cleared and there
 * is no onDismiss override, so each tap yields exactly one result.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

public class PhoneLocationConfirmationDialog extends DialogFragment {

    Activity activity;

    GarnoLixHelper analytics;

    /**
     * Null means the buttons only close the dialog.
     */
    private MainThreadCallback<Boolean> callback;

    public void setCallback(MainThreadCallback<Boolean> callback) {
        this.callback = callback;
    }

    View.OnClickListener yesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onResult(true);
            }
            dismiss();
        }
    };

    View.OnClickListener noListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onResult(false);
            }
            dismiss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_03_phone_location_confirmation, null);
        AppCompatTextView textField = (AppCompatTextView)view.findViewById(R.id.btn_phone_location_confirmed_text);
        // The text is fetched from the helper each time the dialog is created.
        textField.setText(analytics.getDeviceConfirmationText());
        ((Button) view.findViewById(R.id.btn_phone_location_confirmed_yes))
                .setOnClickListener(yesListener);
        ((Button) view.findViewById(R.id.btn_phone_location_confirmed_no))
                .setOnClickListener(noListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setCancelable(false);
        // DialogFragment applies its own flag to the dialog, so it is set to match the builder.
        this.setCancelable(false);
        // the title view is built but never attached to the dialog
        TextView title = new TextView(this.getContext());
        title.setText(R.string.phone_location_confirmation_dialog_title);
        builder.setView(view);
        return builder.create();
    }
}
