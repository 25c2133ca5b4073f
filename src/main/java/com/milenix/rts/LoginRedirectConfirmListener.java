/*
 * Positive button of the login-redirect prompt. On click it dismisses the dialog, then calls
 * PhotoActivity.navigateToLogin with the activity held by the LoginRedirectListener that created
 * it.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class LoginRedirectConfirmListener implements View.OnClickListener {

    private final LoginRedirectListener parent;
    private final CustomDialog dialog;

    LoginRedirectConfirmListener(LoginRedirectListener parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        PhotoActivity.navigateToLogin(parent.activity);
    }
}
