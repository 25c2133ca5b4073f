/*
 * Positive button of PhotoActivity's capture-done dialog for face photos taken without a
 * registered-photo comparison. The dialog is dismissed first, so it is gone before either branch
 * closes the screen.
 */
package com.milenix.rts;

import android.app.Activity;
import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class FacePhotoExitClickListener implements View.OnClickListener {
    final PhotoActivity activity;
    final CustomDialog dialog;

    FacePhotoExitClickListener(PhotoActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Capture-only mode closes the whole task. Otherwise RESULT_OK is set and verification
        // starts with "N".
        if (this.activity.onlyCaptureMode) {
            this.activity.finishAffinity();
        }
        else {
            // Set before setPhotoResult because that call finishes the activity, and a result set
            // after finish would not reach the caller.
            this.activity.setResult(Activity.RESULT_OK);

            this.activity.setPhotoResult("N");
        }
    }
}
