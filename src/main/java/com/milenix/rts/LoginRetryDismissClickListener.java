/*
 * Dismisses only its own dialog on click; LoginHandler attaches it to the dialog shown for message
 * code 99.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class LoginRetryDismissClickListener implements View.OnClickListener{
    final CustomDialog dialog;

    LoginRetryDismissClickListener(final LoginHandler handler, final CustomDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
