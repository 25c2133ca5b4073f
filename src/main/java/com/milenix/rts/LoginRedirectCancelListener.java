/*
 * Negative button of the login-redirect prompt. Clicking it only dismisses the dialog, leaving the
 * user on the current screen; the parent is not kept.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class LoginRedirectCancelListener implements View.OnClickListener {

    private final CustomDialog dialog;

    LoginRedirectCancelListener(LoginRedirectListener parent, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
