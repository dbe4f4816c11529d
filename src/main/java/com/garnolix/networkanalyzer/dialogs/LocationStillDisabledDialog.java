/*
 * Asks the user to choose okay or cancel and reports the choice as a Boolean to an optional
 * callback: okay gives true, cancel gives false. Each button listener reports once, clears the
 * callback and only then dismisses, so the later onDismiss adds no second result.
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
import android.widget.Button;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;

public class LocationStillDisabledDialog extends DialogFragment {

    Activity activity;

    /**
     * Cleared to null by whichever button is tapped first, which makes the result one-shot.
     */
    private MainThreadCallback<Boolean> callback;

    View.OnClickListener okayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onResult(true);
                // Without this, onDismiss would follow the choice with a second result of true;
                // tapping cancel would then give false and then true.
                callback = null;
            }
            dismiss();
        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onResult(false);
                callback = null;
            }
            dismiss();
        }
    };

    public void setCallback(MainThreadCallback<Boolean> callback) {
        this.callback = callback;
    }

    public LocationStillDisabledDialog() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_03_location_still_disabled, null);
        ((Button) view.findViewById(R.id.btn_location_still_disabled_button_okay)).setOnClickListener(okayListener);
        ((Button) view.findViewById(R.id.btn_location_still_disabled_button_cancel)).setOnClickListener(cancelListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.location_still_disabled_dialog_title);
        builder.setView(view);
        return builder.create();
    }

    /**
     * A back press or outside tap lands here with the callback still set and reports true, the
     * same value as okay.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // the button listeners clear the callback, so this only reports dismissals without a choice
        if (this.callback != null) {
            this.callback.onResult(true);
        }
        super.onDismiss(dialogInterface);
    }
}
