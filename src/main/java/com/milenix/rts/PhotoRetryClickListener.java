/*
 * Used by PhotoAnalysisHandler's network failure dialog: a click dismisses the dialog, then calls
 * PhotoActivity.resetPreview on the handler's activity.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class PhotoRetryClickListener implements View.OnClickListener {
    final PhotoAnalysisHandler handler;
    final CustomDialog dialog;

    PhotoRetryClickListener(final PhotoAnalysisHandler handler, final CustomDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        PhotoActivity.resetPreview(this.handler.activity);
    }
}
