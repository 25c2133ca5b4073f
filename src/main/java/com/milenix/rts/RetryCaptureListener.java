/*
 * Confirm button of the no-match dialog from PhotoResultHandler case 1. It dismisses the dialog,
 * then calls PhotoActivity.resetPreview on the handler's activity.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class RetryCaptureListener implements View.OnClickListener {

    private final PhotoResultHandler parent;
    private final CustomDialog dialog;

    RetryCaptureListener(PhotoResultHandler parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PhotoActivity.resetPreview(parent.activity);
    }
}
