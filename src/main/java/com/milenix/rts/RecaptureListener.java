/*
 * Retake button for a dialog built directly with the activity. On click it dismisses the dialog,
 * then resets the activity's preview through PhotoActivity.resetPreview.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class RecaptureListener implements View.OnClickListener {

    private final PhotoActivity activity;
    private final CustomDialog dialog;

    RecaptureListener(PhotoActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PhotoActivity.resetPreview(activity);
    }
}
