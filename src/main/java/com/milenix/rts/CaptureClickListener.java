/*
 * Submits one still capture when the capture view is clicked, using the activity's session,
 * still-request builder, callback and main handler. Access or state failures go to
 * PhotoActivity.handleCaptureError.
 */
package com.milenix.rts;

import android.hardware.camera2.CameraAccessException;
import android.view.View;

class CaptureClickListener implements View.OnClickListener {

    private final PhotoActivity activity;

    CaptureClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The view is disabled before the request is sent, so repeated taps during a pending
            // capture send no extra requests.
            view.setEnabled(false);
            activity.captureSession.capture(activity.stillRequestBuilder.build(), activity.captureCallback, activity.mainHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
            PhotoActivity.handleCaptureError(activity);
        }
    }
}
