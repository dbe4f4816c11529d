/*
 * Shows an information dialog whose single dismiss button closes it, records the "details-closed"
 * user state through the injected helper, and then notifies an optional callback. Because
 * onDismiss is not overridden, closing it any other way, such as a back press, records and reports
 * nothing.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.MainThreadCallback;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

public class IntroMoreInfoDialog extends DialogFragment {

    Activity activity;

    GarnoLixHelper analytics;

    /**
     * Optional; left null, the button still dismisses and records the state.
     */
    private MainThreadCallback<Void> callback;
    public void setCallback(MainThreadCallback<Void> callback) {
        this.callback = callback;
    }

    public IntroMoreInfoDialog() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_01_intro_more_info, null);
        view.findViewById(R.id.btn_dismiss_dialog)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        analytics.setUserState("details-closed");
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
        // The injected activity, not getContext(), is the builder's context, so injection must
        // happen before the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setView(view);
        return builder.create();
    }
}
