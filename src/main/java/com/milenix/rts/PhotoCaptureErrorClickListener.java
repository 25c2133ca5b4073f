/*
 * Dismisses its dialog, then calls PhotoActivity.resetPreview on the stored activity so the
 * preview starts over.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class PhotoCaptureErrorClickListener implements View.OnClickListener {
    final PhotoActivity activity;
    final CustomDialog dialog;

    PhotoCaptureErrorClickListener(final PhotoActivity activity, final CustomDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        PhotoActivity.resetPreview(this.activity);
    }
}
