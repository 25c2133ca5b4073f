/*
 * Button handler for the invalid-code dialog; it only dismisses the dialog and does not keep the
 * LoginClickListener it receives.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

/**
 * 오류 다이얼로그 팝업 확인 버튼
 */
class LoginErrorDialogListener implements View.OnClickListener {
    final CustomDialog dialog;

    LoginErrorDialogListener(LoginClickListener listener, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
