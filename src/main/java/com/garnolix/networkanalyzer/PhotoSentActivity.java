/*
 * Screen reached after a successful upload: it shows the sent photo and the session username, and
 * offers either a copy-to-clipboard button or an email button that shares that username. The photo
 * comes from the static photo field. When it is null the activity finishes at once, though the
 * buttons are already wired by then.
 */
package com.garnolix.networkanalyzer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.injection.BaseActivity;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

import javax.inject.Inject;

public class PhotoSentActivity extends BaseActivity {

    @Inject AppPreferences session;

    Button emailButton;
    Button clipboardButton;
    @Inject AppSettings appSettings;
    @Inject ClipboardManager clipboard;
    @Inject FeedbackNotifier feedbackNotifier;


    public static Bitmap photo;
    public static int rotation;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().injectPhotoSentActivity(this);
        setContentView(R.layout.activity_photo_sent);
        TextView keyTextView = (TextView)findViewById(R.id.photo_sent_key_view);
        keyTextView.setText(session.getUsername());
        clipboardButton = (Button)findViewById(R.id.photo_sent_button_clipboard);
        emailButton = (Button)findViewById(R.id.photo_sent_button_email);

        clipboardButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The username serves as both the clip label and the copied text.
                ClipData clip = ClipData.newPlainText(session.getUsername(), session.getUsername());
                clipboard.setPrimaryClip(clip);
                feedbackNotifier.showCopiedToast();

            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Example: with body prefix Hello and username abc, the body reads Hello abc.
                // ACTION_SENDTO with a mailto URI offers email apps in the chooser.
                Intent send = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", appSettings.getEmailButtonEmail(), null));
                send.putExtra(Intent.EXTRA_SUBJECT, appSettings.getEmailButtonSubject());
                send.putExtra(Intent.EXTRA_TEXT,
                        appSettings.getEmailButtonBodyPrefix() + " " + session.getUsername());
                startActivity(Intent.createChooser(send, "Send email..."));
            }

        });

        // only one of the two buttons is visible: hide clipboardButton if the email button is requested
        if(appSettings.isEmailButtonEnabled()) {
            // With the setting off this block is skipped, and both buttons keep the visibility the
            // layout gives them.
            emailButton.setVisibility(View.VISIBLE);
            clipboardButton.setVisibility(View.GONE);
        }


        if (photo != null) {
            ImageView imageView = (ImageView)findViewById(R.id.photo_sent_image_view);
            imageView.setRotation(rotation);
            imageView.setImageBitmap(photo);



            // Start over just finishes this screen, and its listener is attached only when a photo
            // exists.
            findViewById(R.id.photo_sent_button_start_over).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    finish();
                }
            });
        }
        else {
            finish();
        }
    }
}
