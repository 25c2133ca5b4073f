/*
 * Handles the login button. It checks that the name and access code are filled in, then splits the
 * code into an exam id and a one-letter type that must be F or S. Valid values go into
 * Session.examParams with the name encrypted. A LoginThread then reports to the activity's
 * messageHandler, or a network error is shown. Each failed check shows a dialog and returns before
 * the session is touched.
 */
package com.milenix.rts;

import android.app.ProgressDialog;
import android.view.View;

import app.util.CipherUtil;
import app.util.NetworkUtil;
import com.milenix.rts.customview.CustomDialog;
import com.milenix.rts.duplicate.LoginThread;
import com.milenix.rts.model.Session;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameEdit.getText().toString();
        String code = activity.codeEdit.getText().toString();

        if (name.equals("") || code.equals("")) {
            // 이름 또는 접속코드 입력오류
            final CustomDialog dialog = new CustomDialog(activity);
            dialog.setPositiveButton("확인", new LoginRequiredDialogListener(this, dialog));

            String msg;
            // The message depends on which fields are empty: both, only the name, or otherwise
            // only the code.
            if (name.equals("") && code.equals("")) {
                msg = "이름과 접속코드를 입력하세요.";
            } else if (name.equals("")) {
                msg = "이름을 입력하세요.";
            } else {
                msg = "PC 화면 QR코드 상단의 접속 코드를 입력하세요.";
            }
            dialog.setBodyText(msg);

            if (!activity.isFinishing()) {
                dialog.show();
            }

            return;
        }

        // 접속코드 마지막 문자(S/F) 검사
        String applyExamId = code.substring(0, code.length() - 1);
        // The last character is the type, uppercased, and the rest is the exam id. For example,
        // "12345s" gives applyExamId "12345" and mType "S", while the one-character code "F" gives
        // an empty exam id.
        String mType = code.substring(code.length() - 1).toUpperCase();
        if (!(mType.equals("F") || mType.equals("S"))) {
            // 잘못된 접속코드 안내
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setBodyText("잘못된 코드입니다. 정확한 코드를 입력하세요.");
            dialog.setPositiveButton("확인", new LoginErrorDialogListener(this, dialog));

            if (!activity.isFinishing()) {
                dialog.show();
            }

            return;
        }

        // 세션에 등록
        Session.examParams.mType = mType;
        Session.examParams.applyExamId = applyExamId;

        // 이름 암호화
        try {
            // If encryption throws, encodedName keeps whatever value it held before, and login
            // still proceeds.
            Session.examParams.encodedName = CipherUtil.encrypt(activity, name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (NetworkUtil.isConnected(activity)) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("로그인중입니다.");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();

            // 로그인 시도
            new LoginThread(activity, Session.examParams.applyExamId, Session.examParams.mType, Session.examParams.encodedName, activity.messageHandler).start();
        } else {
            // Unlike IntroActivity, no handler is passed here for the network error.
            activity.showNetworkError(null);
        }
    }
}
