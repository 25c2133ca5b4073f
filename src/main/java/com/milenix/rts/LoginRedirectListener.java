/*
 * Asks for confirmation before leaving for the login screen. Each click builds a new dialog with a
 * confirm button that navigates and a cancel button that only closes it. The dialog is shown only
 * if the activity is not finishing.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class LoginRedirectListener implements View.OnClickListener {

    final PhotoActivity activity;

    LoginRedirectListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setBodyText("로그인화면으로 이동합니다.");
        dialog.setPositiveButton("확인", new LoginRedirectConfirmListener(this, dialog));
        dialog.setNegativeButton("취소", new LoginRedirectCancelListener(this, dialog));
        if (!activity.isFinishing()) dialog.show();
    }
}
