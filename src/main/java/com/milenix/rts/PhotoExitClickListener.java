/*
 * Exit button handler for the photo screen. In normal mode it reports the photo result "Y", and in
 * capture-only mode it calls finishAffinity to close the whole activity affinity instead.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class PhotoExitClickListener implements View.OnClickListener {
    final PhotoActivity activity;
    final CustomDialog dialog;

    PhotoExitClickListener(PhotoActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dismiss is skipped when the activity is already finishing.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }

        if (!this.activity.onlyCaptureMode) {
            activity.setPhotoResult("Y");
        } else {
            this.activity.finishAffinity();
        }
    }
}
