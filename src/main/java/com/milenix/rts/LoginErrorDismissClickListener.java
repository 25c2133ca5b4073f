/*
 * Click listener that only dismisses the dialog it was built with; LoginHandler attaches it to the
 * confirm button of its error dialog.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class LoginErrorDismissClickListener implements View.OnClickListener{
    final CustomDialog dialog;

    LoginErrorDismissClickListener(final LoginHandler handler, final CustomDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
