/*
 * Declares one injection method per screen, and an implementation fills the injected fields of the
 * given activity. BaseActivity and BaseIntroActivity obtain an implementation through their
 * getActivityComponent methods.
 */
package com.garnolix.networkanalyzer.injection;

import com.garnolix.networkanalyzer.CameraActivity;
import com.garnolix.networkanalyzer.MainActivity;
import com.garnolix.networkanalyzer.ModemCheckActivity;
import com.garnolix.networkanalyzer.PhotoPreviewActivity;
import com.garnolix.networkanalyzer.PhotoSentActivity;

public interface ActivityInjector {
    void injectMainActivity(MainActivity target);

    void injectModemCheckActivity(ModemCheckActivity target);

    void injectCameraActivity(CameraActivity cameraActivity);

    void injectPhotoPreviewActivity(PhotoPreviewActivity photoPreviewActivity);

    void injectPhotoSentActivity(PhotoSentActivity photoSentActivity);
}
