/*
 * Runs the photo flow under Robolectric against the local backend: camera permission, camera
 * choice and flash, capture or library pick, downsampling and rotation, sending, and the sent
 * screen. The JpegCamera shadow replaces the camera so that the shutter delivers a real JPEG on
 * the main looper and the JPEG quality the app sets is recorded. twoCameras gives every test a
 * rear and a front camera and resets that shadow's static state. Helpers sign in, build each
 * screen from the intent the previous screen started, and find the live preview, so each test
 * walks the screens in the order the app starts them.
 */
package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolix.activenet.R;
import com.garnolix.androidsdk.GarnoLixApi;
import com.garnolix.androidsdk.GarnoLixCallback;
import com.garnolix.networkanalyzer.d.CameraPreview;

import backend.BackendServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@Config(shadows = PhotoTest.JpegCamera.class)
public class PhotoTest extends AppTest {
    /** Robolectric's camera, whose shutter hands over a real JPEG (the plain shadow's is empty). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Set by a test before it presses capture; takePicture hands this same array to the JPEG
         * callback.
         */
        static byte[] picture;
        /**
         * The camera from the latest open. It is passed back to the picture callback and read by
         * tests to check previewing, release and flash mode; twoCameras resets it to null.
         */
        static Camera last;

        @Implementation
        protected static Camera open(int id) {
            // Delegates to the plain shadow so its own bookkeeping, such as the last opened id,
            // still happens, then records the camera it returns.
            return last = ShadowCamera.open(id);
        }

        /** The JPEG quality the app last gave setParameters; 0 before it does. */
        static int appliedQuality;

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            // Recorded on every call, so a later setParameters replaces it; the plain shadow still
            // stores the parameters, so getParameters reflects them.
            appliedQuality = parameters.getJpegQuality();
            // Stores the parameters, so getParameters still returns what the app set.
            super.setParameters(parameters);
        }

        /** As a device does, the picture comes on the main thread, whichever thread asked. */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Posting instead of calling at once means the callback runs only when the main looper
            // is idled, which is why tests wait for the preview screen afterwards. The shutter and
            // raw callbacks are never invoked.
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(picture, last));
        }
    }

    /**
     * Used both as the facing and as the camera id, so the rear camera is id 0 and the front one
     * id 1.
     */
    static final int BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    static final int FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /** A rear camera (id 0, sensor at 90 degrees, with flash) and a front one (id 1, 270, no flash, square preview). */
    @Before
    public void twoCameras() {
        // Removes cameras an earlier test registered, since addCameraInfo keeps them in the
        // shadow's static state.
        ShadowCamera.clearCameraInfo();
        for (int facing : new int[] {BACK, FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            // These angles drive the rotation cases: the rear picture is turned 90 degrees past
            // the phone's orientation bucket.
            info.orientation = facing == BACK ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // Robolectric keeps each camera's parameters from one open to the next.
        Camera.Parameters front = Camera.open(FRONT).getParameters();
        // Leaves the front camera only the off flash mode; the first test expects this to hide
        // both flash buttons.
        front.set("flash-mode-values", "off");
        // A square preview, which the first test expects to be placed in the shorter frame above
        // the buttons.
        front.setPreviewSize(1088, 1088);
        // Camera.open above went through JpegCamera.open and set last, so it is cleared here; the
        // first test relies on last staying null until the app opens a camera.
        JpegCamera.last = null;
        JpegCamera.appliedQuality = 0;
    }

    /** Stores the account's key and the config fetched for it, as a first run leaves them. */
    AppPreferences signIn(String key) {
        AppPreferences prefs = new AppPreferences(app);
        prefs.setApiKey(key);
        JSONObject[] config = {null};
        // The config request completes asynchronously; the one-element array carries the response
        // out of the callback.
        GarnoLixApi.getInstance(app, key).getClientConfig(new GarnoLixCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                config[0] = response;
            }
        });
        // Also waits for the backend to list a client, so that the backend has registered this
        // client before the test goes on.
        waitFor("config and client", () -> config[0] != null && !backend.clients().isEmpty());
        // Only the clientConfig object inside the response is stored; optJSONObject gives null if
        // it is absent.
        prefs.setClientConfig(config[0].optJSONObject("clientConfig"));
        return prefs;
    }

    /** Opens the preview screen on a photo, handed over the way the camera screen does. */
    PhotoPreviewActivity previewOf(Bitmap photo) {
        // Must be set before the activity is built, because the builder passes no intent.
        PhotoPreviewActivity.photo = photo;
        return Robolectric.buildActivity(PhotoPreviewActivity.class).setup().get();
    }

    static Bitmap decode(byte[] jpeg) {
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank RGB_565 bitmap compressed at quality 90; only its size matters to the tests.
        Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static Bitmap shown(Activity activity, int id) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    static Intent started(Activity activity, Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so each start can be taken
        // once; with nothing started, getComponent throws NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    CameraActivity openCamera() {
        // Granted before the screen is built, so it opens a camera at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        waitFor("preview", () -> preview(activity) != null);
        return activity;
    }

    static CameraPreview preview(Activity activity) {
        // Checks the full frame before the short one and returns the first child found.
        for (int id : new int[] {R.id.camera_preview, R.id.camera_preview_short}) {
            ViewGroup frame = (ViewGroup) activity.findViewById(id);
            if (frame.getChildCount() > 0) {
                return (CameraPreview) frame.getChildAt(0);
            }
        }
        // Null until the activity adds a preview, which openCamera and the tests poll for.
        return null;
    }

    /**
     * With a stored front facing, the first camera screen lacks permission and only asks; a
     * granted result makes it finish and start a fresh camera screen that opens the stored camera.
     */
    @Test
    public void sendPhotoAsksForCameraThenOpensStoredFacingSwitchesAndStoresFlash() {
        AppPreferences prefs = new AppPreferences(app);
        prefs.setApiKey(FULL_KEY);
        prefs.setCurrentCamera(FRONT);
        MainActivity main = acceptIntro();
        waitFor("intercept slide", () -> currentSlide(main) == main.interceptSlide && main.interceptSlide.usernameText.isShown());
        main.findViewById(R.id.intercept_photo_button).performClick();
        CameraActivity asking = Robolectric.buildActivity(CameraActivity.class, started(main, CameraActivity.class)).setup().get();
        // The result below must carry this same request code.
        assertEquals(22222, shadowOf(asking).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        waitFor("events", () -> backend.userStates(clientId()).contains("selected-send-photo")
                && backend.events(clientId()).contains("camera-permissions"));
        // No camera may be opened before permission is granted.
        assertNull(JpegCamera.last);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Delivered by hand with the same code and a granted result.
        asking.onRequestPermissionsResult(22222, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The asking screen closes itself and starts a new camera screen rather than opening the
        // camera in place.
        assertTrue(asking.isFinishing());
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, started(asking, CameraActivity.class)).setup().get();
        waitFor("front preview", () -> preview(activity) != null);
        // Kept so that its release can be checked after the switch.
        Camera front = JpegCamera.last;
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        // The front camera's square preview fits the frame above the buttons; it has no flash.
        assertEquals(activity.findViewById(R.id.camera_preview_short), preview(activity).getParent());
        // The surface callback is invoked by hand; the preview starts only then.
        preview(activity).surfaceCreated(preview(activity).getHolder());
        assertTrue(shadowOf(front).isPreviewing());
        // The selfie button stays hidden because the front camera is already in use.
        assertEquals(View.GONE, activity.findViewById(R.id.selfie_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_enable_flash_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.camera_disable_flash_button).getVisibility());
        // Without flash the picture settings still apply.
        assertEquals(100, JpegCamera.appliedQuality);

        // Switching releases the front camera before the rear one opens, and stores the new facing
        // in preferences.
        activity.findViewById(R.id.rear_camera_button).performClick();
        waitFor("rear preview", () -> preview(activity) != null);
        assertTrue(shadowOf(front).isReleased());
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
        assertEquals(BACK, prefs.getCurrentCamera());
        assertEquals(activity.findViewById(R.id.camera_preview), preview(activity).getParent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selfie_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rear_camera_button).getVisibility());

        // The flash choice is saved to preferences and applied to the open camera as torch mode.
        activity.findViewById(R.id.camera_enable_flash_button).performClick();
        assertTrue(prefs.getFlashMode());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, JpegCamera.last.getParameters().getFlashMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_disable_flash_button).getVisibility());
        activity.findViewById(R.id.camera_disable_flash_button).performClick();
        assertFalse(prefs.getFlashMode());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, JpegCamera.last.getParameters().getFlashMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_enable_flash_button).getVisibility());
    }

    /**
     * Capture a 2400x1600 picture with an upright phone, then retake and pick a 4000x1000 image
     * from the library instead.
     */
    @Test
    public void capturedAndPickedPhotosAreDownsampledRotatedAndPreviewed() {
        signIn(FULL_KEY);
        CameraActivity camera = openCamera();
        // A reading of 10 falls in the 0-44 bucket, so with the rear sensor at 90 the picture is
        // turned 90 degrees.
        camera.orientationListener.onOrientationChanged(10);
        JpegCamera.picture = jpeg(2400, 1600);
        camera.findViewById(R.id.camera_capture_button).performClick();
        // Capture waits for autofocus; reporting success lets takePicture run, and its posted JPEG
        // callback leads to the preview screen.
        shadowOf(JpegCamera.last).invokeAutoFocusCallback(true, JpegCamera.last);
        // Peeks rather than takes, so that started() below can still consume the intent.
        waitFor("preview screen", () -> shadowOf(camera).peekNextStartedActivity() != null);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                started(camera, PhotoPreviewActivity.class)).setup().get();
        // Halved to 1200x800, then turned a quarter (upright phone, sensor at 90 degrees).
        Bitmap photo = shown(preview, R.id.photo_preview_image);
        assertEquals("800x1200", photo.getWidth() + "x" + photo.getHeight());
        waitFor("took-photo event", () -> backend.events(clientId()).contains("took-photo"));

        preview.findViewById(R.id.photo_preview_retake_button).performClick();
        CameraActivity again = Robolectric.buildActivity(CameraActivity.class, started(preview, CameraActivity.class)).setup().get();
        // The URI the picker returns is backed by a registered stream, so reading it through the
        // content resolver yields this JPEG.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(4000, 1000)));
        again.findViewById(R.id.camera_pick_from_library_button).performClick();
        Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's result is delivered with the URI as its data.
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        PhotoPreviewActivity picked = Robolectric.buildActivity(PhotoPreviewActivity.class,
                started(again, PhotoPreviewActivity.class)).setup().get();
        photo = shown(picked, R.id.photo_preview_image);
        // 4000 is halved to 2000, still over 1920, then to 1000, giving 1000x250; no rotation is
        // applied, since the width stays the longer side.
        assertEquals("1000x250", photo.getWidth() + "x" + photo.getHeight());
        picked.findViewById(R.id.photo_preview_back_button).performClick();
        // Back from the preview returns to the camera screen.
        started(picked, CameraActivity.class);
    }

    /**
     * No autofocus callback is invoked here; the preview screen still starting shows that, after a
     * pause and resume, capture goes on without it.
     */
    @Test
    public void afterPauseAndResumeCaptureFallsBackWithoutAutofocus() {
        signIn(FULL_KEY);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // As after the library picker.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().pause().resume().get();
        waitFor("preview", () -> preview(camera) != null);
        JpegCamera.picture = jpeg(640, 480);
        camera.findViewById(R.id.camera_capture_button).performClick();
        waitFor("preview screen", () -> shadowOf(camera).peekNextStartedActivity() != null);
        started(camera, PhotoPreviewActivity.class);
    }

    /**
     * Sending with no stored username: the username the app generates and stores must match the
     * backend's, and the upload keeps the previewed size.
     */
    @Test
    public void sendGeneratesUsernameUploadsAndShowsSent() {
        AppPreferences prefs = signIn(FULL_KEY);
        PhotoPreviewActivity preview = previewOf(decode(jpeg(640, 480)));
        preview.findViewById(R.id.photo_preview_send_button).performClick();
        waitFor("sent screen", () -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent sent = started(preview, PhotoSentActivity.class);

        String id = clientId();
        assertEquals(backend.username(id), prefs.getUsername());
        Bitmap uploaded = decode(backend.photo(id));
        Bitmap shown = shown(preview, R.id.photo_preview_image);
        // Compared by size only, because the upload has been through JPEG compression.
        assertEquals(shown.getWidth() + "x" + shown.getHeight(), uploaded.getWidth() + "x" + uploaded.getHeight());
        waitFor("sent-photo state", () -> backend.userStates(id).contains("sent-photo"));

        // Built from the intent the preview started.
        PhotoSentActivity done = Robolectric.buildActivity(PhotoSentActivity.class, sent).setup().get();
        assertEquals(prefs.getUsername(), ((TextView) done.findViewById(R.id.photo_sent_key_view)).getText().toString());
        // The sent screen shows the same bitmap the preview showed.
        assertEquals(shown, shown(done, R.id.photo_sent_image_view));
    }

    @Test
    public void sendWithBackendDownShowsCannotSubmitThenWorks() throws Exception {
        AppPreferences prefs = signIn(FULL_KEY);
        prefs.setUsername("calm-otter-123");
        String id = clientId();
        PhotoPreviewActivity preview = previewOf(decode(jpeg(640, 480)));
        // Stopped after the preview is built, so only the send fails.
        backend.stop();
        preview.findViewById(R.id.photo_preview_send_button).performClick();
        waitFor("cannot-submit dialog", () -> showing(preview, "DialogPhotoPreviewCannotSubmit"));
        // The loading overlay must be gone once the dialog is up.
        assertEquals(View.GONE, preview.findViewById(R.id.photo_preview_loading_wrapper).getVisibility());
        ((AlertDialog) ((DialogFragment) preview.getSupportFragmentManager()
                .findFragmentByTag("DialogPhotoPreviewCannotSubmit")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A fresh server on the same port; reassigning backend makes the later checks read from
        // it.
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        preview.findViewById(R.id.photo_preview_send_button).performClick();
        waitFor("sent screen", () -> shadowOf(preview).peekNextStartedActivity() != null);
        started(preview, PhotoSentActivity.class);
        // The retry uploads the full 640-pixel width.
        assertEquals(640, decode(backend.photo(id)).getWidth());
        waitFor("sent-photo state", () -> backend.userStates(id).contains("sent-photo"));
    }

    @Test
    public void usernameFailureInBackgroundSkipsTheDialog() {
        signIn(FULL_KEY);
        PhotoPreviewActivity.photo = decode(jpeg(640, 480));
        ActivityController<PhotoPreviewActivity> controller = Robolectric.buildActivity(PhotoPreviewActivity.class).setup();
        PhotoPreviewActivity preview = controller.get();
        backend.stop();
        preview.findViewById(R.id.photo_preview_send_button).performClick();
        // Paused, stopped and saved before the failing send returns; the support fragment manager
        // rejects a dialog fragment shown after onSaveInstanceState, so the app must skip the
        // dialog.
        controller.pause().stop().saveInstanceState(new Bundle());
        // submitting turning false marks the end of the send.
        waitFor("send ended", () -> !preview.submitting);
        assertFalse(showing(preview, "DialogPhotoPreviewCannotSubmit"));
        // Even without a dialog, the loading overlay must be hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.photo_preview_loading_wrapper).getVisibility());
    }

    @Test
    public void sentScreenCopiesOrEmailsUsername() {
        // With HOME_KEY the sent screen offers copying, not email.
        signIn(HOME_KEY).setUsername("calm-otter-123");
        // Set once and read by both sent screens below.
        PhotoSentActivity.photo = decode(jpeg(64, 48));
        PhotoSentActivity sent = Robolectric.buildActivity(PhotoSentActivity.class).setup().get();
        assertEquals(View.GONE, sent.findViewById(R.id.photo_sent_button_email).getVisibility());
        sent.findViewById(R.id.photo_sent_button_clipboard).performClick();
        assertEquals("calm-otter-123", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(sent.getString(R.string.copied_toast), ShadowToast.getTextOfLatestToast());

        // Signing in again swaps the key and config but keeps the stored username, which the email
        // text below includes.
        signIn(FULL_KEY);
        PhotoSentActivity emailing = Robolectric.buildActivity(PhotoSentActivity.class).setup().get();
        assertEquals(View.GONE, emailing.findViewById(R.id.photo_sent_button_clipboard).getVisibility());
        emailing.findViewById(R.id.photo_sent_button_email).performClick();
        // The started intent is a chooser; the email itself is its EXTRA_INTENT.
        Intent email = shadowOf(emailing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The data URI's scheme-specific part holds the address.
        assertEquals("support@example.net", email.getData().getSchemeSpecificPart());
        assertEquals("Network analysis results", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Here is my network analysis: calm-otter-123", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void decodeSampledHalvesUntilTheLongerSideFits() {
        // Each row is the input width and height, then the expected size with a 1920 limit.
        // 1920x1080 is kept, as the longer side equals the limit; 1080x3840 halves once to
        // 540x1920; 3848x1000 halves to 1924x500, still over the limit, then to 962x250.
        int[][] cases = {{1920, 1080, 1920, 1080}, {1080, 3840, 540, 1920}, {3848, 1000, 962, 250}};
        for (int[] c : cases) {
            Bitmap bitmap = CameraActivity.decodeSampled(jpeg(c[0], c[1]), 1920);
            assertEquals(c[2] + "x" + c[3], bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    @Test
    public void rotationAddsSensorAngleToOrientationBucket() {
        new AppPreferences(app).setApiKey(HOME_KEY);
        CameraActivity activity = openCamera();
        // Rear camera, sensor at 90: readings fall in 90-degree buckets starting at 45, with 0-44,
        // 315 and up, and -1 all counting as 0. The sensor's 90 is then added and 360 wraps to 0;
        // for example, 225 is bucket 270, giving 0.
        assertRotations(activity, new int[][] {{-1, 90}, {0, 90}, {44, 90}, {45, 180}, {134, 180},
                {135, 270}, {224, 270}, {225, 0}, {314, 0}, {315, 90}});
        // Switches to the front camera, sensor at 270, whose results are pinned in this table; -1
        // gives the sensor angle alone.
        activity.findViewById(R.id.selfie_button).performClick();
        assertRotations(activity, new int[][] {{-1, 270}, {44, 270}, {45, 540}, {134, 540},
                {135, 450}, {224, 450}, {225, 0}, {314, 0}, {315, 270}});
    }

    /** Pairs of orientation reading and the rotation a picture taken then gets. */
    static void assertRotations(CameraActivity activity, int[][] expected) {
        for (int[] pair : expected) {
            activity.orientationListener.onOrientationChanged(pair[0]);
            // The private updateRotation is invoked by reflection after each reading, then the
            // private rotation field is read.
            ReflectionHelpers.callInstanceMethod(activity, "updateRotation");
            assertEquals("orientation " + pair[0], pair[1], (int) ReflectionHelpers.getField(activity, "rotation"));
        }
    }
}
