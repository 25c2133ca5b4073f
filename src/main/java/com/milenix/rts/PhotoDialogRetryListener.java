/*
 * Retry button handler that dismisses the dialog and then calls downloadRegisteredPhoto again on
 * the PhotoActivity held by the PhotoDownloadListener.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class PhotoDialogRetryListener implements View.OnClickListener {
    final PhotoDownloadListener outer;
    final CustomDialog dialog;

    PhotoDialogRetryListener(PhotoDownloadListener outer, CustomDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        outer.activity.downloadRegisteredPhoto();
    }
}
