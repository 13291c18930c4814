/*
 * Autofocus callback that takes a picture as soon as focusing ends, whether or not focus
 * succeeded. It passes no shutter or raw callbacks, only the activity's pictureCallback.
 */
package com.android.telberio.activity;

import android.hardware.Camera;

class CameraFocusListener implements Camera.AutoFocusCallback {

    final CameraActivity cameraActivity;

    CameraFocusListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        cameraActivity.camera.takePicture(null, null, cameraActivity.pictureCallback);
    }

}
