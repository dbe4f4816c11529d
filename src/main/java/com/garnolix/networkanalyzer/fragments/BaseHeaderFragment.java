/*
 * Shared header that shows a username together with either a copy-to-clipboard button or an email
 * button. setUp runs after BaseFragment binds the views. It wires both listeners, shows one of the
 * two buttons according to AppSettings, and renders the username or a placeholder header. The
 * username can be supplied before or after the view exists; setUsername and showUsername keep the
 * header in step with it.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.custom.FieldMarker;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

public abstract class BaseHeaderFragment extends BaseFragment {
    
    /**
     * Filled from outside by a members injector before the view is built. setUp and the listeners
     * dereference feedbackNotifier, appSettings and clipboardManager without null checks.
     */
    Context context;
    FeedbackNotifier feedbackNotifier;
    AppSettings appSettings;
    ClipboardManager clipboardManager;

    @FieldMarker(value = R.id.header_username_wrapper)
    public View usernameWrapper;

    @FieldMarker(value = R.id.dummy_header_wrapper)
    public View dummyHeaderWrapper;

    @FieldMarker(value = R.id.header_text_username)
    public TextView usernameText;

    @FieldMarker(value = R.id.header_button_clipboard)
    public Button clipboardButton;

    @FieldMarker(value = R.id.header_button_email)
    public Button emailButton;

    @FieldMarker(value = R.id.large_logo)
    public View largeLogo;

    private String username;

    private View.OnClickListener copyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The username serves as both the clip label and the copied text.
            ClipData clip = ClipData.newPlainText(username, username);
            clipboardManager.setPrimaryClip(clip);

            feedbackNotifier.showCopiedToast();
        }

    };

    private View.OnClickListener emailClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // ACTION_SENDTO with a mailto URI offers only apps that handle mail; the recipient
            // address comes from AppSettings.
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", appSettings.getEmailButtonEmail(), null));
            i.putExtra(Intent.EXTRA_SUBJECT, appSettings.getEmailButtonSubject());
            // The body is the prefix, a space, then the username, for example prefix "ID:" and
            // username "abc" give "ID: abc". A null username is appended as the text "null".
            i.putExtra(Intent.EXTRA_TEXT, appSettings.getEmailButtonBodyPrefix() + " "
                    + username);
            startActivity(Intent.createChooser(i, "Send email..."));
        }

    };

    @Override
    public void setUp() {

        // set click listeners
        clipboardButton.setOnClickListener(copyClickListener);
        emailButton.setOnClickListener(emailClickListener);

        // Exactly one of the two buttons is visible; both keep their listeners either way.
        if (appSettings.isEmailButtonEnabled()) {
            clipboardButton.setVisibility(View.GONE);
            emailButton.setVisibility(View.VISIBLE);
        } else {
            clipboardButton.setVisibility(View.VISIBLE);
            emailButton.setVisibility(View.GONE);
        }

        // The field is null when the inflated layout has no view with the large_logo id.
        if (largeLogo != null) {
            largeLogo.setVisibility(View.VISIBLE);
        }

        // Called last so a username set before the view existed appears now.
        showUsername();
    }

    private void showUsername() {
        // Without a username, the dummy header wrapper takes the place of the username row.
        if (username == null) {
            usernameWrapper.setVisibility(View.GONE);
            dummyHeaderWrapper.setVisibility(View.VISIBLE);
        } else {
            usernameText.setText(username);
            usernameWrapper.setVisibility(View.VISIBLE);
            dummyHeaderWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Before the view is created the value is only stored; a header already on screen shows it at
     * once.
     */
    public void setUsername(String username) {

        this.username = username;
        if (usernameText != null) {
            showUsername();
        }
    }

}
