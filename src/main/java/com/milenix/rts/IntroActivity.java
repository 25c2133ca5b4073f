/*
 * Launch screen that leads into login. onCreate finishes when this is not the task root and hands
 * off to PermissionActivity when permissions are missing. Otherwise it reads "ybmrts"/"open"
 * deep-link query values into Session.examParams and starts the UpdateChecker. The checker reports
 * back through the UpdateListener callbacks. onNoticeAction builds a notice dialog, and onComplete
 * starts VersionCheckTask only when no notice was shown. startLoginIfReady runs LoginThread, which
 * reports to loginHandler, and onActivityResult with request code 0 calls it again.
 */
package com.milenix.rts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.update.MarketLauncher;
import app.update.UpdateChecker;
import app.update.UpdateListener;
import app.util.NetworkUtil;
import com.milenix.rts.customview.CustomDialog;
import com.milenix.rts.duplicate.LoginThread;
import com.milenix.rts.model.Session;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.NodeList;

public class IntroActivity extends BaseActivity implements UpdateListener {

    UpdateChecker updateChecker;
    MarketLauncher marketLauncher;
    /**
     * Stays null unless a notice arrived; onComplete uses that null to decide whether to run the
     * version check.
     */
    CustomDialog noticeDialog;

    /**
     * loginHandler receives LoginThread results. notifyHandler receives step messages, such as 2,
     * and is also passed to showNetworkError.
     */
    Handler loginHandler = new IntroMessageHandler(this);
    Handler notifyHandler = new IntroStepHandler(this);

    int retryCount = 0;
    ProgressDialog progressDialog;

    /**
     * Login 가능한 조건 검사
     */
    final void startLoginIfReady() {
        // With valid params, login runs only when NetworkUtil.isConnected allows it. Otherwise message 2 is sent after
        // 500 ms.
        if (Session.examParams.valid) {
            if (NetworkUtil.isConnected(this)) {
                // A new dialog is created on each attempt and replaces the field.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("로그인중입니다.");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // 로그인 시도
                new LoginThread(this, Session.examParams.applyExamId, Session.examParams.mType, Session.examParams.encodedName, loginHandler).start();
            } else {
                // Progress
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    // Closes a dialog left over from an earlier attempt before the network error
                    // is shown.
                    progressDialog.dismiss();
                }
                showNetworkError(notifyHandler);
            }
        } else {
            // 로그인 정보가 없으면 다음 단계 메시지를 지연 전송
            notifyHandler.sendEmptyMessageDelayed(2, 500);
        }
    }

    @Override
    public void onNoticeList(ArrayList data) { }

    @Override
    public void onNoticeAction(final HashMap data) {
        if (noticeDialog != null) {
            // Any earlier dialog reference is replaced by the new dialog below.
            noticeDialog = null;
        }

        noticeDialog = new CustomDialog(IntroActivity.this);
        noticeDialog.setBodyText((String) data.get("noticeMsg"));

        // Listener
        if (data.get("posiBtn") != null && !((String) data.get("posiBtn")).equals("")) {
            // A button is added only when its key maps to a non-empty string; for example,
            // "posiBtn" set to "" leaves the dialog without a positive button.
            noticeDialog.setPositiveButton((String) data.get("posiBtn"), new IntroPositiveActionListener(IntroActivity.this, data));
        }

        if (data.get("negaBtn") != null && !((String) data.get("negaBtn")).equals("")) {
            noticeDialog.setNegativeButton((String) data.get("negaBtn"), new IntroNegativeActionListener(IntroActivity.this, data));
        }

        // Show
        if (!IntroActivity.this.isFinishing()) {
            // Showing a dialog on a finishing activity's window can throw on Android, so the show
            // is skipped then.
            noticeDialog.show();
        }
    }

    @Override
    public void onBannerList(NodeList list) { }

    @Override
    public void onUpdateResult(boolean error, String message) { }

    @Override
    public void onComplete() {
        // 공지사항이 없는 경우
        if (noticeDialog == null) {
            // Runs only when no notice dialog was created; when there is a notice, the version
            // check is left to the notice's button listeners.
            new VersionCheckTask(this).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 0 re-runs the login check; other request codes are ignored.
        if (requestCode == 0) {
            startLoginIfReady();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Services are set up and the theme is applied before super.onCreate, so the window is
        // created with AppTheme.
        initServices();
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // A second copy launched on top of an existing task closes immediately, so the intro flow
        // does not run twice.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Permission
        if (!hasPermissions()) {
            // The permission screen takes over, and this activity finishes before the layout and
            // update check are set up.
            Intent permissionIntent = new Intent(IntroActivity.this, PermissionActivity.class);
            permissionIntent.putExtra("activity", 1000);
            startActivity(permissionIntent);
            this.finish();
            return;
        }

        // Contents ( XML ) View
        setContentView(R.layout.activity_intro);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // Only the "ybmrts" scheme with host "open" marks the params valid. Its mtype and
            // applyexamid query values are copied as given, and may be null if absent.
            if (TextUtils.equals(uri.getScheme(), "ybmrts") && TextUtils.equals(uri.getHost(), "open")) {
                Session.examParams.valid = true;
                Session.examParams.mType = uri.getQueryParameter("mtype");
                Session.examParams.applyExamId = uri.getQueryParameter("applyexamid");

                // A missing or empty kname leaves encodedName as it was; otherwise the name is
                // URL-encoded as UTF-8.
                if (!TextUtils.isEmpty(uri.getQueryParameter("kname"))) {
                    try {
                        Session.examParams.encodedName = URLEncoder.encode(uri.getQueryParameter("kname"), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        updateChecker = new UpdateChecker(this, this);
        marketLauncher = new MarketLauncher(this, "com.milenix.rts");
        // Results arrive through the UpdateListener callbacks on this activity.
        updateChecker.start("0000", "0088");
    }
}
