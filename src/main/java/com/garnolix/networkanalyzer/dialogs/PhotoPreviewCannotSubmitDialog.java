/*
 * Shows a titled dialog from a fixed layout with one okay button whose null listener just closes
 * it; nothing is reported back.
 */
package com.garnolix.networkanalyzer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.garnolix.activenet.R;

public class PhotoPreviewCannotSubmitDialog extends DialogFragment {

    /**
     * Injected; the builder uses it as its context, so it must be set before the dialog is
     * created.
     */
    Activity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.photo_preview_cannot_submit_title)
                .setView(R.layout.dialog_photo_preview_cannot_submit)
                .setPositiveButton(R.string.dialog_photo_preview_button_okay, null);
        return builder.create();
    }
}
