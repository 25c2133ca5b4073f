/*
 * Button handler that closes the dialog and then calls PhotoActivity.resetPreview on the activity
 * it holds.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class PhotoDialogDismissAndRefreshListener implements View.OnClickListener {
    final PhotoActivity activity;
    final CustomDialog dialog;

    PhotoDialogDismissAndRefreshListener(PhotoActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the preview is reset.
        dialog.dismiss();
        PhotoActivity.resetPreview(activity);
    }
}
