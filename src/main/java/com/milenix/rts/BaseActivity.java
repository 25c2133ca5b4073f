/*
 * Shared base for the app's activities: it builds CustomDialog alerts for network, mobile-data and
 * login errors, signs in through AWSMobileClient, checks camera and microphone permissions and
 * resets the static Session state. initServices must run before a subclass is created, because
 * onCreate flags initFailed whenever Session.examParams or Session.identity is still null. Each
 * onResume repeats the RootDetector check and, on a rooted device, shows a dialog whose button
 * goes to ExitAppClickListener. Every dialog here is shown only while the activity is not
 * finishing.
 */
package com.milenix.rts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobile.client.AWSMobileClient;
import app.util.CipherUtil;
import app.util.RootDetector;
import com.milenix.rts.customview.CustomDialog;
import com.milenix.rts.model.ExamIdentity;
import com.milenix.rts.model.ExamParams;
import com.milenix.rts.model.Session;

public class BaseActivity extends AppCompatActivity {
    /**
     * hasPermissions requires every entry in this array to be granted.
     */
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Only onCreate sets this, and only ever to true.
     */
    public boolean initFailed = false;

    public void showNetworkError(Handler notifyHandler) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setBodyText("네트워크 연결을 확인해주세요.");
        customDialog.setPositiveButton("확인", new DismissCancelClickListener(this, customDialog, notifyHandler));

        // The dialog is skipped for a finishing activity, so no window is attached to an activity
        // that is going away.
        if (!this.isFinishing()) {
            customDialog.show();
        }
    }

    public void showLteAlert(Handler positiveHandler, Handler cancelHandler) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setBodyText(R.string.lte_alert);
        // Confirm and cancel go to separate handlers, so the caller can tell the two choices
        // apart.
        customDialog.setPositiveButton("확인", new DismissAndSendClickListener(this, customDialog, positiveHandler));
        customDialog.setNegativeButton("취소", new DismissAndNotifyClickListener(this, customDialog, cancelHandler));

        if (!this.isFinishing()) {
            customDialog.show();
        }
    }

    public void loginAws(Handler resultHandler, Handler errorHandler) {
        AWSMobileClient awsMobileClient = AWSMobileClient.getInstance();
        // Signing out first means each call starts a fresh sign-in, which matters because the
        // intro handlers call this method again to retry.
        awsMobileClient.signOut();
        awsMobileClient.signIn("sample-user", "YOUR_PASSWORD", null, new SignInCallback(this, resultHandler, awsMobileClient, errorHandler));
    }

    public boolean hasPermissions() {
        for (String permission : permissions) {
            // Returns false at the first permission that is not granted, so the result is true
            // only when both are granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * showLoginError reads this exception's message, so it must be assigned before that call.
     */
    Exception loginError;

    public void initServices() {
        Session.examParams = null;
        Session.identity = null;

        // Fresh objects replace any earlier exam data, so a logout through WebViewLogoutHandler
        // starts from empty Session state.
        Session.examParams = new ExamParams();
        Session.identity = new ExamIdentity();

        CipherUtil.init(this.getApplicationContext());
    }

    public void showLoginError() {
        CustomDialog customDialog = new CustomDialog(this);
        // The resource text is followed by a blank line and then the exception message.
        customDialog.setBodyText(getResources().getString(R.string.aws_loginerror) + "\n\n" + loginError.getMessage());
        customDialog.setPositiveButton("확인", new ExitAppConfirmListener(this, customDialog));

        if (!this.isFinishing()) {
            customDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either field being null means initServices has not populated Session for this process.
        if (Session.examParams == null || Session.identity == null) {
            initFailed = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is checked on every resume, not only on create, so the dialog reappears whenever
        // the activity returns to the foreground.
        if (RootDetector.isRooted()) {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitleText("운영체제 변조 검출");
            customDialog.setBodyText("안전한 학습 및 고객님의 정보보호를 위해 순정상태 운영체제를 탑재한 단말기에 한해 서비스 이용이 가능합니다.");
            customDialog.setPositiveButton("확인", new ExitAppClickListener(this, customDialog));

            if (!this.isFinishing()) {
                customDialog.show();
            }
        }
    }
}
