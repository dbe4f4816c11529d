/*
 * Full-screen camera screen that previews the back or front camera, captures a photo or accepts
 * one from the gallery, and hands the decoded, rotated bitmap to PhotoPreviewActivity through a
 * static field before finishing. onResume opens the camera through startCamera when the camera
 * permission is held, and onPause releases it, so the camera and preview exist only between those
 * calls. A capture tap starts autofocus and a two-second timer; both paths lock on the activity
 * and test pictureTaking, so only the first calls takePicture. The launchingExternal and
 * requestingPermission flags keep the pause analytics event from firing when the screen leaves for
 * a picker, permission prompt or preview.
 */
package com.garnolix.networkanalyzer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garnolix.activenet.R;
import com.garnolix.networkanalyzer.injection.BaseActivity;
import com.garnolix.networkanalyzer.d.CameraPreview;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;
import com.garnolix.networkanalyzer.d.CameraHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class CameraActivity extends BaseActivity implements Camera.PictureCallback {

    OrientationEventListener orientationListener;
    private View captureButton;
    private View enableFlashButton;
    private View disableFlashButton;
    private View selfieButton;
    private View rearCameraButton;

    private Camera camera;
    private CameraPreview cameraPreview;

    /**
     * Last device orientation in degrees from the listener, 90 until the first report.
     */
    private int orientation = 90;
    /**
     * Degrees applied to the captured image, computed by updateRotation at the moment of the tap.
     */
    private int rotation = 0;
    /**
     * This is set by whichever capture path fires first and reset in onResume or after a failed
     * capture.
     */
    private boolean pictureTaking = false;
    /**
     * Set before leaving for the picker, preview, permission prompt or restart, so that onPause
     * skips its pause event.
     */
    private boolean launchingExternal = false;
    /**
     * Marks that the permission prompt is showing; onPause clears it after skipping the pause
     * event once.
     */
    private boolean requestingPermission = false;
    /**
     * False only between onResume and onPause; the capture callbacks check it so that a late
     * autofocus or timer run does not call takePicture.
     */
    private boolean paused = true;

    Bitmap capturedBitmap;

    private Timer timer;

    /**
     * startCamera replaces this from preferences, so the saved choice, not this default, decides
     * which camera opens.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Inject
    AppPreferences prefs;

    @Inject
    GarnoLixHelper analytics;

    @Inject
    CameraHelper cameraHelper;

    /**
     * Returns a rotated copy and recycles the source, so callers must use only the returned bitmap
     * afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);

        // Recycle the old bitmap
        source.recycle();

        return newBitmap;
    }

    /**
     * Reads the whole stream into memory and decodes it downsampled; an IOException is logged and
     * yields null. The stream stays open for the caller to close.
     */
    public static Bitmap decodeStreamSampled(InputStream is, float targetSize) {
        byte photoData[];
        try {
            photoData = readAllBytes(is);
            Bitmap bitmap = decodeSampled(photoData, targetSize);
            return bitmap;
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return null;
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, then inSampleSize doubles until
     * the longest side divided by it fits maxDim. For 4000x3000 and 1920, 4000 and 2000 exceed the
     * limit but 1000 does not, so the step is 4 and the result is about 1000x750.
     */
    public static Bitmap decodeSampled(byte[] photoData, float maxDim) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(photoData, 0, photoData.length, options);

        int stepping = 1;
        int maxSize = Math.max(options.outWidth, options.outHeight);
        while ((maxSize / stepping) > maxDim) {
            stepping *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = stepping;

        Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length, options);
        return bitmap;
    }

    /**
     * Shows the loading overlay and rotates only when the angle is not a whole turn: -90 rotates,
     * while 0 and 360 do not. It then stores the bitmap in PhotoPreviewActivity's static field and
     * finishes this screen after starting the preview.
     */
    private void showPhoto(Bitmap bitmap, int rotation) {
        View loading = findViewById(R.id.camera_loading_wrapper);
        loading.setVisibility(View.VISIBLE);
        loading.bringToFront();

        if (rotation % 360 != 0) {
            bitmap = rotateBitmap(bitmap, rotation);
        }

        PhotoPreviewActivity.photo = bitmap;

        launchingExternal = true;
        startActivity(new Intent(CameraActivity.this, PhotoPreviewActivity.class));
        finish();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; the caller owns the stream.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 1024;
        byte[] buf = new byte[bufLen];
        int readLen;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((readLen = inputStream.read(buf)) != -1)
            outputStream.write(buf, 0, readLen);

        return outputStream.toByteArray();
    }

    /**
     * Releases the current camera, flips the facing and saves it to preferences before startCamera
     * runs. startCamera reads the facing back from preferences, so without the save it would
     * reopen the same camera. Both frames are emptied so the new preview is placed fresh.
     */
    private void switchCamera() {
        camera.stopPreview();
        cameraPreview = null;
        camera.release();
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            prefs.setCurrentCamera(cameraFacing);
            selfieButton.setVisibility(View.GONE);
            rearCameraButton.setVisibility(View.VISIBLE);
        } else {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            prefs.setCurrentCamera(cameraFacing);
            selfieButton.setVisibility(View.VISIBLE);
            rearCameraButton.setVisibility(View.GONE);
        }
        ((FrameLayout) findViewById(R.id.camera_preview))
                .removeAllViews();
        ((FrameLayout) findViewById(R.id.camera_preview_short))
                .removeAllViews();
        startCamera();
    }

    @SuppressWarnings("deprecation")
    private void startCamera() {
        cameraFacing = prefs.getCurrentCamera();
        camera = cameraHelper.openCamera(cameraFacing);
        final Camera.Parameters parameters = camera.getParameters();

        // Picks the size with the largest width; among sizes of equal width, the one listed first
        // is kept.
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        Camera.Size maxSize = sizes.get(0);
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).width > maxSize.width)
                maxSize = sizes.get(i);
        }
        parameters.setPictureSize(maxSize.width, maxSize.height);

        parameters.setJpegQuality(100);

        List<FrameLayout> frameLayouts = new ArrayList<>();
        frameLayouts.add((FrameLayout) findViewById(R.id.camera_preview));
        frameLayouts.add((FrameLayout) findViewById(R.id.camera_preview_short));
        cameraPreview = new CameraPreview(this, camera, frameLayouts, cameraFacing);
        // Fires when CameraPreview has chosen which of the two frames fits. The callback
        // unregisters itself first so that it runs once, then moves the preview into that frame.
        cameraPreview.setFoundOptimalLayoutCallback(new MainThreadCallback<FrameLayout>() {
            @Override
            public void onResult(FrameLayout result) {
                cameraPreview.setFoundOptimalLayoutCallback(null);
                camera.stopPreview();
                ((FrameLayout) CameraActivity.this.findViewById(R.id.camera_preview)).removeAllViews();
                ((FrameLayout) CameraActivity.this.findViewById(R.id.camera_preview_short)).removeAllViews();
                result.addView(cameraPreview);
            }
        });
        // Applied before the flash step because enableFlash and disableFlash read fresh parameters
        // from the camera; applying this older parameter object afterwards would overwrite the
        // flash mode they set.
        camera.setParameters(parameters);
        // Restores the saved flash choice, or hides both flash buttons when the camera has no
        // usable flash.
        if (hasFlash()) {
            if (prefs.getFlashMode()) {
                enableFlash();
            } else {
                disableFlash();
            }
        } else {
            hideFlashButtons();
        }

        captureButton.setEnabled(true);
        captureButton.setAlpha(1f);
    }

    /**
     * Uses torch mode, so the light stays on during preview. A failed setParameters is only
     * logged, and the preference and buttons still switch; with a null camera, the
     * NullPointerException catch ends the method before anything changes.
     */
    private void enableFlash() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            try {
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            prefs.setFlashMode(true);
            enableFlashButton.setVisibility(View.GONE);
            disableFlashButton.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            return;
        }
    }

    /**
     * Mirrors enableFlash but turns the light off, with the same handling of a failed update and
     * of a null camera.
     */
    private void disableFlash() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            try {
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            prefs.setFlashMode(false);
            disableFlashButton.setVisibility(View.GONE);
            enableFlashButton.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            return;
        }
    }

    /**
     * After takePicture throws, capture is allowed again. Called from the autofocus callback or
     * the timer thread, so the button is re-enabled on the main thread.
     */
    private void captureFailed() {
        pictureTaking = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                captureButton.setEnabled(true);
                captureButton.setAlpha(1f);
            }
        });
    }

    private void hideFlashButtons() {
        disableFlashButton.setVisibility(View.GONE);
        enableFlashButton.setVisibility(View.GONE);
    }

    /**
     * Maps the device orientation to an image rotation by quarters, then adds the sensor's own
     * orientation. Below 45 or from 315 the base is 0; 45 to 134 gives 90, or 270 for the front
     * camera; 135 to 224 gives 180; 225 to 314 gives -90, or -270 for the front camera.
     * Orientation 100 on the back camera with a sensor orientation of 90 gives 180, and an unknown
     * orientation of -1 uses a base of 0.
     */
    private void updateRotation() {
        rotation = 0;
        if (orientation >= 45 && orientation < 315) {
            if (orientation >= 45 && orientation < 135) {
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    rotation += 180;
                }
                rotation += 90;
            } else if (orientation >= 135 && orientation < 225) {
                rotation = 180;
            } else if (orientation >= 225 && orientation < 315) {
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    rotation += 180;
                }
                rotation = -90 - rotation;
            }
        }
        rotation += cameraHelper.getCameraOrientation(cameraFacing);
    }

    /**
     * Returns false when there is no camera, no current flash mode, or no supported mode besides a
     * lone "off". Because && binds before ||, the last test is the size-one-and-off pair.
     */
    public boolean hasFlash() {
        if (camera == null) {
            return false;
        }

        Camera.Parameters parameters = camera.getParameters();

        if (parameters.getFlashMode() == null) {
            return false;
        }

        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        if (supportedFlashModes == null || supportedFlashModes.isEmpty() || supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {
            return false;
        }

        return true;
    }

    /**
     * Handles the gallery pick started with code 11111. The image is decoded to a longest side of
     * about 1920 at most and shown with no rotation. A cancelled pick, an undecodable image or an
     * IOException leaves the camera screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11111:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        InputStream is = getContentResolver().openInputStream(uri);
                        int size = 1920;
                        Bitmap bitmap = decodeStreamSampled(is, size);
                        is.close();
                        if (bitmap != null) {
                            showPhoto(bitmap, 0);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, because prefs, analytics and cameraHelper stay null until injection
        // runs.
        getActivityComponent().injectCameraActivity(this);

        setContentView(R.layout.activity_camera);

        analytics.setApiKey(prefs.getApiKey());

        captureButton = findViewById(R.id.camera_capture_button);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no camera is open, for example before the permission is
                // granted.
                if (camera != null) {
                    // The rotation is fixed at tap time, so turning the device during autofocus
                    // does not change the saved image's angle.
                    updateRotation();
                    // The button stays disabled until onResume or captureFailed re-enables it, so
                    // repeated taps cannot start more captures.
                    captureButton.setEnabled(false);
                    captureButton.setAlpha(0.5f);
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera focusedCamera) {
                            // Setting pictureTaking inside the lock makes the autofocus and timer
                            // paths exclusive: whichever runs first takes the picture, and the
                            // other sees the flag and does nothing. Focus success is not checked,
                            // so a failed focus still captures.
                            synchronized (CameraActivity.this) {
                                if (!pictureTaking && camera != null && !paused) {
                                    pictureTaking = true;
                                    try {
                                        camera.takePicture(null, null, CameraActivity.this);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        captureFailed();
                                    }
                                }
                            }
                        }
                    });
                    // fallback in case autofocus never reports back
                    try {
                        // Runs 2000 ms after the tap. schedule throws IllegalStateException if
                        // onPause has already cancelled the timer, which is logged and ignored.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                synchronized (CameraActivity.this) {
                                    if (!pictureTaking && camera != null && !paused) {
                                        pictureTaking = true;
                                        try {
                                            camera.takePicture(null, null, CameraActivity.this);
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                            captureFailed();
                                        }
                                    }
                                }
                            }
                        }, 2000);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        enableFlashButton = findViewById(R.id.camera_enable_flash_button);
        disableFlashButton = findViewById(R.id.camera_disable_flash_button);
        selfieButton = findViewById(R.id.selfie_button);
        rearCameraButton = findViewById(R.id.rear_camera_button);

        // Only records the latest angle for updateRotation; it listens only between onResume and
        // onPause.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                CameraActivity.this.orientation = orientation;
            }
        };

        enableFlashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableFlash();
            }
        });

        disableFlashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableFlash();
            }
        });

        findViewById(R.id.camera_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraActivity.this.finish();
            }
        });

        // Asks for any image type with code 11111, which onActivityResult matches.
        findViewById(R.id.camera_pick_from_library_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchingExternal = true;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 11111);
            }
        });

        // With one camera, both switch buttons are hidden and get no handler; otherwise the
        // visible button offers the camera not currently saved in preferences.
        if (Camera.getNumberOfCameras() == 1) {
            selfieButton.setVisibility(View.GONE);
            rearCameraButton.setVisibility(View.GONE);
        } else {
            cameraFacing = prefs.getCurrentCamera();
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                selfieButton.setVisibility(View.VISIBLE);
                rearCameraButton.setVisibility(View.GONE);
            } else {
                selfieButton.setVisibility(View.GONE);
                rearCameraButton.setVisibility(View.VISIBLE);
            }
            selfieButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchCamera();
                }
            });
            rearCameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchCamera();
                }
            });
        }

        // Without the camera permission, a prompt is requested with code 22222, and
        // onRequestPermissionsResult handles the answer; until then onResume does not open the
        // camera.
        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED ) {
            launchingExternal = true;
            requestingPermission = true;
            analytics.trackEvent("camera-permissions");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    22222);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Sets paused before releasing anything so that a pending capture callback backs off.
        super.onPause();
        paused = true;
        // Timer.cancel is final, so onResume makes a new timer for the fallback capture.
        timer.cancel();

        // The pause event is tracked only when the user leaves on their own, not while finishing
        // or moving to a picker, preview, permission prompt or restart.
        if (!launchingExternal && !isFinishing() && !requestingPermission) {
            analytics.trackEvent("pause");
        }

        if ( requestingPermission ) {
            requestingPermission = false;
        }

        orientationListener.disable();

        // Detaches the preview from its holder callback and the main frame, then releases the
        // camera so the next startCamera can open one. camera becomes null, which the tap handler
        // and callbacks check.
        if (camera != null) {
            cameraPreview.getHolder().removeCallback(cameraPreview);
            ((FrameLayout) findViewById(R.id.camera_preview)).removeView(cameraPreview);
            cameraPreview = null;
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        int size = 1920;
        capturedBitmap = decodeSampled(data, size);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showPhoto(capturedBitmap, rotation);
                analytics.trackEvent("took-photo");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        switch (requestCode) {
            case 22222:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final Intent intent = new Intent(this, CameraActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Keeps the pause caused by the restart from being tracked as a user pause.
                    launchingExternal = true;
                    finish();
                    startActivity(intent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_camera_permission, null);
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setView(dialogView)
                            .setCancelable(false);
                    final AlertDialog dialog = alert.show();
                    Button yes = (Button) dialogView.findViewById(R.id.btn_camera_permission_yes);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                            dialog.dismiss();
                            CameraActivity.this.finish();
                        }
                    });
                    Button no = (Button) dialogView.findViewById(R.id.btn_camera_permission_no);
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraActivity.this.finish();
                        }
                    });
                } else {
                    finish();
                }
                return;
        }
    }

    /**
     * Rebuilds the capture state each time the screen returns, including after a failed capture or
     * the permission restart. paused clears, the orientation listener resumes and the camera opens
     * only with permission. The button and pictureTaking are reset so that a new tap can capture.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        timer = new Timer();
        orientationListener.enable();

        analytics.trackEvent("selected-send-photo");

        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) == PackageManager.PERMISSION_GRANTED ) {
            startCamera();
        }

        captureButton.setEnabled(true);
        captureButton.setAlpha(1f);
        pictureTaking = false;
    }
}
