/*
 * Shows a captured photo from the static photo and rotation fields and uploads it on request.
 * submit first makes sure the session has a username, generating one and calling itself again if
 * needed, then compresses the bitmap to JPEG and hands the bytes to trackPhoto. On success the
 * bitmap goes to PhotoSentActivity and this screen closes; on failure the screen is restored and
 * an error dialog is shown. The submitting flag, used under the activity's monitor, blocks a
 * second send and any return to the camera while an upload runs.
 */
package com.garnolix.networkanalyzer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garnolix.activenet.R;
import com.garnolix.androidsdk.GarnoLixCallback;
import com.garnolix.networkanalyzer.dialogs.PhotoPreviewCannotSubmitDialog;
import com.garnolix.networkanalyzer.injection.BaseActivity;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import javax.inject.Inject;

public class PhotoPreviewActivity extends BaseActivity {

    /**
     * Static, so a value set before this activity starts is visible in onCreate; a null photo
     * makes onCreate finish at once.
     */
    public static Bitmap photo;
    public static int rotation;
    @Inject AppPreferences session;

    View loadingWrapper;
    @Inject PhotoPreviewCannotSubmitDialog errorDialog;
    @Inject GarnoLixHelper garnoLixHelper;

    /**
     * True from the start of submit until a failure resets it; after success it stays true while
     * the activity finishes.
     */
    boolean submitting = false;

    @Override public void onBackPressed() {
        returnToCamera();
    }

    /**
     * Ignored while submitting, so back and retake cannot abandon an upload in progress. Otherwise
     * it starts the camera screen anew and closes this one.
     */
    synchronized public void returnToCamera() {
        if (submitting) {
            return;
        }

        Intent cameraIntent = new Intent(
                PhotoPreviewActivity.this, CameraActivity.class);
        startActivity(cameraIntent);


        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().injectPhotoPreviewActivity(this);
        setContentView(R.layout.activity_photo_preview);

        // Keys the helper to the stored client id when there is one, and otherwise to the API key
        // alone.
        UUID _clientId = session.getClientId();
        if(_clientId != null) {
            garnoLixHelper.setApiKeyForUser(session.getApiKey(), _clientId);
        }
        else {
            garnoLixHelper.setApiKey(session.getApiKey());
        }

        loadingWrapper = findViewById(R.id.photo_preview_loading_wrapper);

        submitting = false;
        if (photo != null) {
            ImageView imageView = (ImageView)findViewById(R.id.photo_preview_image);
            imageView.setRotation(rotation);
            imageView.setImageBitmap(photo);


            findViewById(R.id.photo_preview_back_button).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    returnToCamera();
                }
            });
            findViewById(R.id.photo_preview_retake_button).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    returnToCamera();
                }
            });
            findViewById(R.id.photo_preview_send_button).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (submitting) {return;}

                    submit();
                }
            });
        }
        else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!isFinishing()) {
            garnoLixHelper.setUserState("pause");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        garnoLixHelper.setUserState("took-photo");
    }

    /**
     * Synchronized on the activity, the same monitor the response callbacks and returnToCamera
     * take, so the submitting flag and the UI changes do not interleave with a response.
     */
    synchronized public void submit() {
        submitting = true;

        Log.e("PhotoPreviewActivity", "submitToServer " + session.getUsername());
        garnoLixHelper.setUserState("sending-photo");

        loadingWrapper.setVisibility(View.VISIBLE);
        loadingWrapper.bringToFront();
        // keep the screen on while sending
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Example: with no username, the callback stores the new name and calls submit again while
        // still holding the lock. Java monitors are reentrant, so the second call proceeds and
        // this time takes the upload branch.
        if (session.getUsername() == null) {
            // a username is needed first; submit again once one has been generated
            garnoLixHelper.generateUsername(new MainThreadCallback<String>() {
                @Override public void onResult(String username) {
                    synchronized (PhotoPreviewActivity.this) {
                        Log.e("PhotoPreviewActivity", "Look at the username: " + username);
                        if (username != null) {
                            session.setUsername(username);
                            submit();
                        }
                        else {
                            submitting = false;
                            loadingWrapper.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            // As on an upload failure, show throws once the activity state is
                            // saved, and the dialog is then skipped.
                            try {
                                errorDialog.show(getSupportFragmentManager(),
                                        "DialogPhotoPreviewCannotSubmit");
                            }catch(IllegalStateException e) {e.printStackTrace();}
                        }
                    }
                }
            });
        }
        else {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is encoded in memory as JPEG at quality 80, and the whole byte array goes
            // to trackPhoto in one call.
            photo.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            byte[] imageData = stream.toByteArray();

            garnoLixHelper.trackPhoto(imageData, new GarnoLixCallback<Boolean>(){
                @Override public void onResponse(Boolean arg1) {

                    synchronized (PhotoPreviewActivity.this) {
                        // A false response keeps the user here with the photo still shown, so they
                        // can send again or go back.
                        if (!arg1) {
                            garnoLixHelper.setUserState("sending-failed");
                            loadingWrapper.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                            try {
                                errorDialog.show(getSupportFragmentManager(),
                                        "DialogPhotoPreviewCannotSubmit");
                            }catch(IllegalStateException e) {e.printStackTrace();}
                            submitting = false;
                            return;
                        }

                        garnoLixHelper.setUserState("sent-photo");

                        // Only the bitmap is passed on; PhotoSentActivity reads it from its own
                        // static field.
                        PhotoSentActivity.photo = PhotoPreviewActivity.photo;


                        Intent sentIntent = new Intent(
                                PhotoPreviewActivity.this, PhotoSentActivity.class);
                        // SINGLE_TOP reuses an existing PhotoSentActivity only when one is already
                        // at the top of the task.
                        sentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(sentIntent);
                        finish();

                    }
                }
            });

        }
    }




}
