/*
 * Capture-session callback for PhotoActivity. It stores every configured session, then reopens the
 * camera when cameraDevice has been cleared and otherwise refreshes the preview. A failed
 * configuration is only logged and is not retried.
 */
package com.milenix.rts;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

class PhotoSessionStateCallback extends CameraCaptureSession.StateCallback {
    final PhotoActivity activity;

    PhotoSessionStateCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        this.activity.captureSession = session;
        if (this.activity.cameraDevice == null) {
            this.activity.openCamera(this.activity.photoType);
        } else {
            this.activity.updatePreview();
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        Log.e("devlog", "MMM onConfigureFailed");
    }
}
