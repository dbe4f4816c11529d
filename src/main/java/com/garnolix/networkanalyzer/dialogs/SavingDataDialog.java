/*
 * Builds a title-less dialog from a single inflated layout that the user cannot dismiss. The
 * builder uses the activity field as its context.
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

public class SavingDataDialog extends DialogFragment  {

    Activity activity;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with a null parent because the dialog builder, not a container, hosts the view,
        // so layout params on the XML root are not applied.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_04_saving_data, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(rootView);
        builder.setCancelable(false);

        // Both cancel flags are set because DialogFragment applies its own cancelable flag to the
        // dialog it hosts, which would override the builder's setting if left at its default.
        this.setCancelable(false);

        Dialog materialDialog = builder.create();
        // Requested before the dialog is shown, since window features cannot be requested once
        // content is set.
        materialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return materialDialog;
    }

}
