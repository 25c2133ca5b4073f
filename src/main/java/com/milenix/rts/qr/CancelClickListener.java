/*
 * A click listener that only dismisses its dialog and, unlike ConfirmClickListener, does not
 * restart scanning.
 */
package com.milenix.rts.qr;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class CancelClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    CancelClickListener(DialogHandler handler, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
