/*
 * Reacts to the outcome of a still capture. On completion it stops the repeating preview and
 * switches the activity's screen to its post-capture state, which differs for photo types "s" and
 * "i". Any other type gets only the shared button changes and the scroll reset. A
 * CameraAccessException from stopRepeating and any failed capture both go to
 * PhotoActivity.handleCaptureError instead.
 */
package com.milenix.rts;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.text.Html;
import android.view.View;

import com.milenix.rts.model.Session;

class CaptureStateCallback extends CameraCaptureSession.CaptureCallback {

    final PhotoActivity activity;

    CaptureStateCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession captureSession, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(captureSession, request, result);
        try {
            // If stopRepeating throws, it is caught below, none of the screen changes after it are
            // applied, and the capture error is shown instead.
            captureSession.stopRepeating();
            // This flag is raised only after stopRepeating has succeeded, so a failed stop leaves
            // it unchanged.
            activity.skipResumeRestart = true;
            // Retake replaces take-photo for every photo type, including a type that matches
            // neither branch below.
            activity.retakeButton.setVisibility(View.VISIBLE);
            activity.takePhotoButton.setVisibility(View.GONE);
            if (activity.photoType.equals("s")) {
                activity.guideImage.setVisibility(View.GONE);
                activity.titleText.setText(R.string.photo_type_s3);
                activity.simpleText2.setText(Html.fromHtml(activity.getString(R.string.photo_type_end_s), Html.FROM_HTML_MODE_LEGACY));
                activity.picLayout.setVisibility(View.VISIBLE);
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.identityTypeGroup.setVisibility(View.GONE);
                activity.nextButton.setEnabled(true);
                activity.useButton.setEnabled(true);
                // For identity type "0003", the comparison image is shown and the activity's
                // identity fields are refreshed. Other identity types skip both steps.
                if (Session.identity.identityType.equals("0003")) {
                    activity.compareImage.setVisibility(View.VISIBLE);
                    PhotoActivity.updateIdentityFields(activity);
                }
            } else if (activity.photoType.equals("i")) {
                activity.titleText.setText(Html.fromHtml(activity.getString(R.string.photo_type_i3_1), Html.FROM_HTML_MODE_LEGACY));
                activity.identityText2.setText(Html.fromHtml(activity.getString(R.string.photo_type_end_i), Html.FROM_HTML_MODE_LEGACY));
                activity.identityText3.setVisibility(View.GONE);
                activity.identityText4.setVisibility(View.GONE);
                activity.takePhotoButton.setVisibility(View.GONE);
                activity.idTypeInnerLayout.setVisibility(View.VISIBLE);
                activity.identityTypeGroup.setVisibility(View.VISIBLE);
                activity.picLayout.setVisibility(View.VISIBLE);
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.nextButton.setEnabled(true);
                activity.useButton.setEnabled(true);
                // The runnable is posted rather than run directly. It therefore builds the
                // animations on a later pass of the UI thread, after the visibility changes above
                // have had a chance to be laid out and photoLayout has a measured height.
                activity.picLayout.post(new PanelAnimationRunnable(this));
            }
            // Scrolls the photo screen back to the top in both branches and for any other type.
            activity.findViewById(R.id.scroll_photo).scrollTo(0, 0);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            PhotoActivity.handleCaptureError(activity);
        }
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);
        // A failed capture takes the same error path as a failed stopRepeating, and none of the
        // post-capture screen changes are made.
        PhotoActivity.handleCaptureError(activity);
    }
}
