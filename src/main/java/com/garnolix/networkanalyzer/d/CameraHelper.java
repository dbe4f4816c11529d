package com.garnolix.networkanalyzer.d;

import android.content.Context;
import android.hardware.Camera;

/**
 * Finds the device camera with a given facing (Camera.CameraInfo.CAMERA_FACING_BACK or _FRONT).
 */
@SuppressWarnings("deprecation")
public class CameraHelper {
    Context context;

    private int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        // Without a camera of that facing the first camera is used.
        return 0;
    }

    public Camera openCamera(int facing) {
        return Camera.open(findCameraId(facing));
    }

    /**
     * The angle the camera's sensor is mounted at, in degrees.
     */
    public int getCameraOrientation(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findCameraId(facing), info);
        return info.orientation;
    }
}
