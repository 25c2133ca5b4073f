/*
 * OK button handler that only dismisses its dialog; the PhotoActivity argument is not stored.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class PhotoDialogOkListener implements View.OnClickListener {
    final CustomDialog dialog;

    PhotoDialogOkListener(PhotoActivity activity, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
