/*
 * Shows a camera preview on a SurfaceView and, once the frames have their sizes, picks the frame
 * layout whose aspect ratio is closest to the preview's. The constructor registers the view for
 * surface events and posts the layout check to the first frame's queue. The surface callbacks
 * attach the camera to the holder and then start or restart the preview.
 */
package com.garnolix.networkanalyzer.d;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.garnolix.networkanalyzer.MainThreadCallback;

import java.io.IOException;
import java.util.List;

/**
 * Shows the camera's preview. Once the frames are laid out, it tells the callback which frame has
 * the shape closest to the preview's; the preview starts when the view's surface exists.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * This class starts and stops the preview but never opens or releases the camera.
     */
    private final Camera camera;
    /**
     * Must hold at least one frame, because the constructor and findOptimalLayout both read index
     * 0.
     */
    private final List<FrameLayout> frameLayouts;
    private MainThreadCallback<FrameLayout> foundOptimalLayoutCallback;

    public CameraPreview(Context context, Camera camera, List<FrameLayout> frameLayouts, int cameraFacing) {
        super(context);
        this.camera = camera;
        this.frameLayouts = frameLayouts;
        getHolder().addCallback(this);
        // Posting delays the check until after layout, because getWidth and getHeight return 0
        // before the view has been measured.
        frameLayouts.get(0).post(new Runnable() {
            @Override
            public void run() {
                findOptimalLayout();
            }
        });
    }

    public void setFoundOptimalLayoutCallback(MainThreadCallback<FrameLayout> callback) {
        foundOptimalLayoutCallback = callback;
    }

    /**
     * Compares long side over short side, so the answer holds in portrait and landscape alike.
     */
    private void findOptimalLayout() {
        // The check runs only once, from the constructor's post, so the callback must be set
        // before that post runs or no frame is reported.
        if (foundOptimalLayoutCallback == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Example: a preview of 1920x1080 gives 1920/1080 ≈ 1.78, whichever way round the size is
        // reported.
        float previewRatio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
        FrameLayout best = frameLayouts.get(0);
        float bestDifference = Float.MAX_VALUE;
        for (FrameLayout frame : frameLayouts) {
            int shortSide = Math.min(frame.getWidth(), frame.getHeight());
            // A frame with a zero side is skipped, which avoids a division by zero. If every frame
            // is skipped, the first frame is reported.
            if (shortSide == 0) {
                continue;
            }
            float difference = Math.abs((float) Math.max(frame.getWidth(), frame.getHeight()) / shortSide - previewRatio);
            // The strict less-than keeps the earlier frame on a tie. Example: against 1.78, a
            // 1000x562 frame (ratio 1.78) beats a 1000x750 frame (ratio 1.33).
            if (difference < bestDifference) {
                bestDifference = difference;
                best = frame;
            }
        }
        foundOptimalLayoutCallback.onResult(best);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("CameraPreview", "Could not start the preview: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            // The preview is stopped before the display is set again, so a surface that has
            // changed size or format starts a fresh preview.
            camera.stopPreview();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("CameraPreview", "Could not restart the preview: " + e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
