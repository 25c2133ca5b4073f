package com.milenix.rts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milenix.rts.customview.CustomDialog;
import com.milenix.rts.model.Session;

import common.ui.activity.navigation.launcher.ActivityNavigator;
import common.util.text.format.TextHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * 시험 진행을 위한 액티비티
 */
public class WebViewActivity extends BaseActivity {

    float density;

    /** 화면 밝기 저장값 */
    float savedBrightness;

    /** 웹뷰 레이아웃 속성 */
    ConstraintLayout.LayoutParams webViewParams;

    WindowManager.LayoutParams windowParams;

    /** 웹뷰 객체 */
    WebView webView;

    /** URL에 붙는 카메라 플래그 */
    public static String cameraFlag = "N";

    /** 사용자 정의 다이얼로그 객체 */
    CustomDialog customDialog;

    /** 페이지 주소 */
    public String baseUrl = "";

    /** 자원회수 이후 리로드 여부 */
    boolean reloadOnResume = false;

    /** 로그인 페이지로의 이동 차단 여부 */
    boolean isBackBlocked = false;

    /** 네트워크 상태 콜백 */
    ConnectivityManager.NetworkCallback networkCallback;

    /** 네트워크 연결 이상 안내창 */
    AlertDialog networkDialog;

    /** 전화 수신에 따른 액티비티 상태 */
    int callState;

    /** 네트워크 콜백 미사용 여부 */
    boolean networkCallbackDisabled;

    /** 전화 상태 리스너 */
    CallStateListener callStateListener;

    /**
     * callState starts at IDLE, so an IDLE report before any call is not taken as a call that just
     * ended. The brightness handler is not kept; the call listener is registered in onCreate.
     */
    public WebViewActivity() {
        new WebViewBrightnessHandler(this);
        callState = TelephonyManager.CALL_STATE_IDLE;
        callStateListener = new CallStateListener(this);
        networkCallbackDisabled = false;
    }

    /** 모바일 네트워크 접속 시 경고 표시 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        ConnectivityManager cmgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // On a cellular active network the layout is not built here. The alert gets a message
        // handler and a logout handler instead, and setupLayout runs on other networks or none.
        if (cmgr.getActiveNetworkInfo() != null && cmgr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
            showLteAlert(new WebViewMessageHandler(this), new WebViewLogoutHandler(this));
        } else {
            setupLayout();
        }
    }

    /** 네트워크 콜백 등록 및 웹뷰 재생성 */
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so the two must stay paired.
        // A request with both transports matches a network that has either one.
        if (!networkCallbackDisabled) {
            ConnectivityManager cmgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

            networkCallback = new NetworkStateCallback(this);
            cmgr.registerNetworkCallback(builder.build(), networkCallback);
        }
        // onPause destroyed the WebView, so it is rebuilt and baseUrl + cameraFlag is loaded
        // again; page state is not kept. Before setupLayout has built the layout (the LTE alert
        // is still up) there is nothing to rebuild.
        if (reloadOnResume && webViewParams != null) {
            createWebView();
            webView.loadUrl(baseUrl + cameraFlag);
            reloadOnResume = false;
        }
    }

    /**
     * 사용자 화면 구성
     *
     */
    final void setupLayout() {
        // If BaseActivity's initialisation failed, restart from IntroActivity instead of opening
        // the exam page.
        if (initFailed) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        } else {
            // The screen is kept on for the whole exam page.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_web_view);

            webViewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            webViewParams.topToBottom = R.id.layout_bar;
            webViewParams.bottomToBottom = R.id.webview_rootview;

            createWebView();

            // cameraFlag is static and shared by every instance. A missing or empty "cam" extra
            // resets it to "N".
            if (!TextUtils.isEmpty(getIntent().getStringExtra("cam"))) {
                cameraFlag = getIntent().getStringExtra("cam");
            } else {
                cameraFlag = "N";
            }

            // baseUrl ends with "cam=" so cameraFlag is appended on each load. Session.identity
            // and Session.examParams must be filled before this runs.
            baseUrl = TextHelper.builder("https://www.testcenter.example/rts/examinee_mobile.asp?ch_name=").append(Session.identity.channel).append("&frdate=").append(Session.identity.frDate).append("&applyexamid=").append(Session.examParams.applyExamId).append("&side_flag=").append(Session.examParams.mType).append("&phone=a&version=").append("1.1.13").append("&cam=").toString();
            webView.loadUrl(baseUrl + cameraFlag);
        }
    }

    /** 백버튼 클릭에 따른 대응 */
    @Override
    public void onBackPressed() {
        // While isBackBlocked is set, back presses do nothing. This dialog is not held in
        // customDialog, so onPause does not dismiss it.
        if (!isBackBlocked) {
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setBodyText("로그인화면으로 이동합니다.");
            dialog.setPositiveButton("확인", new WebViewDismissClickListener(this, dialog));
            dialog.setNegativeButton("취소", new WebViewDismissOnlyClickListener(this, dialog));
            // Showing a dialog while the activity is finishing can fail with a bad window token.
            if (!this.isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 자원회수 */
    @Override
    protected void onPause() {
        super.onPause();
        // The next onResume must rebuild the WebView, because it is destroyed below.
        reloadOnResume = true;
        if (null != customDialog) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (!networkCallbackDisabled) {
            ConnectivityManager cmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cmgr.unregisterNetworkCallback(networkCallback);
        }
        if (null != webView) {
            // Passing true also deletes disk-cached files. After this block webView is null, so
            // code that runs after a pause must check it.
            webView.clearCache(true);
            webView.destroy();
            ((ConstraintLayout)findViewById(R.id.webview_rootview)).removeView(webView);
            webView = null;
        }
    }

    /**
     * 웹뷰를 생성하고 공통 속성 설정
     *
     */
    final void createWebView() {
        // Each call adds a new WebView to webview_rootview, so any previous one must already be
        // destroyed and removed. webViewParams must be set first.
        webView = new WebView(this);
        webView.setBackgroundColor(Color.parseColor("#464646"));
        webView.setLayoutParams(webViewParams);
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));

        final WebSettings settings = webView.getSettings();
        // Without a cache every load goes to the server.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        // setContentView must have run, or the root layout lookup finds nothing.
        final ConstraintLayout layout = findViewById(R.id.webview_rootview);
        layout.addView(webView);
    }

    /** 로그 파일에 메시지를 덧붙여 기록 */
    void writeLog(String message) {
        // The log is written to <external files dir>/rtsLog/log.txt, and the directory is created
        // on first use.
        String logDir = TextHelper.join(new StringBuilder().append(getExternalFilesDir(null)), File.separator, "rtsLog");
        String logPath = TextHelper.join(TextHelper.builder(logDir), File.separator, "log.txt");
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File logFile = new File(logPath);
        Date date = new Date(System.currentTimeMillis());
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // The whole file is read back and rewritten on every call, so the cost grows with the
            // log size, and existing line endings become "\n".
            FileReader fileReader = new FileReader(logFile);
            BufferedReader reader = new BufferedReader(fileReader);
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
                builder.append("\n");
            }
            reader.close();
            fileReader.close();
            FileWriter fileWriter = new FileWriter(logFile);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            // Each entry is Date.toString(), a tab and the message, followed by the platform line
            // separator.
            writer.write(builder.toString() + date.toString() + "\t" + message);
            writer.newLine();
            writer.flush();
            writer.close();
            fileWriter.close();
        } catch (IOException e) {
            // Failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    /** 안내 후 로그인 화면으로 이동하는 다이얼로그 표시 */
    void showLogoutAlert(String message) {
        BranchActivity.stopDuplicateLoginMonitor();
        // Any open customDialog is dismissed first, so the field holds at most one dialog.
        if (null != customDialog) {
            customDialog.dismiss();
            customDialog = null;
        }
        customDialog = new CustomDialog(this);
        customDialog.setBodyText(message);
        customDialog.setPositiveButton("확인", new LogoutConfirmListener(this));
        if (!this.isFinishing()) {
            customDialog.show();
        }
    }

    /** 네트워크 연결 불안정 안내창 표시 */
    void showNetworkAlert() {
        // Kept in networkDialog so NetworkStateCallback can tell it is showing and cancel it when
        // a network returns.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("네트워크 연결이 불안정합니다. 연결을 재시도합니다.");
        builder.setCancelable(false);
        builder.setPositiveButton("확인", new WebViewRetryDialogListener(this));
        builder.setNegativeButton("취소", new DismissDialogListener(this));
        networkDialog = builder.create();
        if (!this.isFinishing()) {
            networkDialog.show();
        }
    }

    /** 로그인 화면으로 이동 */
    void moveToLogin() {
        initServices();
        ActivityNavigator navigator = new ActivityNavigator(this);
        navigator.setClearTask(false);
        navigator.setTarget(LoginActivity.class);
        navigator.start();
        // LoginActivity is started before finishAffinity closes this task's activities.
        finishAffinity();
    }

    /** 웹뷰를 정리하고 사진 화면 이동 여부를 묻는 다이얼로그 표시 */
    void showPhotoRetryAlert(String message, String type) {
        // The WebView is torn down before asking. Cancel rebuilds it with cameraFlag "Y", and
        // confirm opens PhotoActivity with the given type.
        if (null != webView) {
            webView.clearCache(true);
            webView.destroy();
            ((ConstraintLayout)findViewById(R.id.webview_rootview)).removeView(webView);
            webView = null;
        }
        if (null != customDialog) {
            customDialog.dismiss();
            customDialog = null;
        }
        customDialog = new CustomDialog(this);
        customDialog.setBodyText(message);
        customDialog.setPositiveButton("확인", new RetryClickListener(this, type));
        customDialog.setNegativeButton("취소", new CameraRetryClickListener(this));
        if (!this.isFinishing()) {
            customDialog.show();
        }
    }

    /** 메시지 안내 다이얼로그 표시 */
    void showMessageAlert(String message) {
        if (null != customDialog) {
            customDialog.dismiss();
            customDialog = null;
        }
        customDialog = new CustomDialog(this);
        customDialog.setBodyText(message);
        customDialog.setPositiveButton("확인", new WebViewDismissListener(this));
        if (!this.isFinishing()) {
            customDialog.show();
        }
    }
}
