/*
 * Shows an untitled dialog from a fixed layout that has no buttons and cannot be cancelled, so
 * only code elsewhere can close it.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.garnolix.activenet.R;

public class GettingConfigDialog extends DialogFragment {

    /**
     * Injected; used as the builder's context.
     */
    Activity activity;

    public GettingConfigDialog() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_01_getting_config, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setView(view);
        builder.setCancelable(false);
        // DialogFragment applies its own cancelable flag to the dialog, so the fragment is made
        // non-cancelable too.
        this.setCancelable(false);
        Dialog d = builder.create();
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }
}
