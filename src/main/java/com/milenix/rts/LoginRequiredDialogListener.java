/*
 * Button handler for the missing-input dialog; it only dismisses the dialog, and the listener
 * argument is not stored.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class LoginRequiredDialogListener implements View.OnClickListener {
    final CustomDialog dialog;

    LoginRequiredDialogListener(LoginClickListener listener, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
