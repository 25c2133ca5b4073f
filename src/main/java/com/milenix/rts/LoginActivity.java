/*
 * Runs the login screen. If the inherited initFailed flag is set, it forwards to IntroActivity and
 * finishes; otherwise it wires the code and name fields, the login and QR buttons, and their
 * listeners. The QR layout is animated out while either field has focus and back in when neither
 * has. The QR scanner exists only after initQrScanner runs, and its lifecycle calls are forwarded
 * from onResume, onPause, onDestroy and onSaveInstanceState. Two back presses within two seconds
 * close the app's activities.
 */
package com.milenix.rts;

import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.milenix.rts.customview.CustomEdittext;
import com.milenix.rts.qr.QrCapture;

public class LoginActivity extends BaseActivity {

    Button qrButton;
    /**
     * When true, onResume forwards to the scanner. onResume does not check qrScanner for null, so
     * this must be set only after initQrScanner has run.
     */
    boolean qrPending = false;
    AnimatorSet hideQrAnimator;
    AnimatorSet showQrAnimator;
    Handler editHandler = new EditBackKeyHandler(this);
    QrCapture qrScanner;
    CustomEdittext codeEdit;
    CustomEdittext nameEdit;
    ConstraintLayout qrLayout;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. The starting value
     * of 0 makes the first press always show the toast.
     */
    long lastBackPressTime = 0;

    public ProgressDialog progressDialog;
    public Handler messageHandler = new LoginHandler(this);
    DecoratedBarcodeView barcodeView;
    int signInRetryCount = 0;

    Handler signInHandler = new LoginRetryHandler(this);

    // Hides the QR layout while an input field has focus and shows it again once none has
    static void toggleQrLayout(LoginActivity activity) {
        // Each animator starts only from the opposite visibility, so repeated focus events in the
        // same state do not restart it. A layout that is INVISIBLE matches neither branch.
        if ((activity.codeEdit.hasFocus() || activity.nameEdit.hasFocus())
                && activity.qrLayout.getVisibility() == View.VISIBLE) {
            activity.hideQrAnimator.start();
        } else if (!activity.codeEdit.hasFocus() && !activity.nameEdit.hasFocus()
                && activity.qrLayout.getVisibility() == View.GONE) {
            activity.showQrAnimator.start();
        }
    }

    /**
     * Binds the barcode view, wraps it in a QrCapture, restores scanner state from the launching
     * intent and the saved bundle, and starts decoding. onResume, onPause and onSaveInstanceState
     * all use the qrScanner field set here.
     */
    static void initQrScanner(LoginActivity activity, Bundle savedInstanceState) {
        activity.barcodeView = activity.findViewById(R.id.barcodeView);
        activity.qrScanner = new QrCapture(activity, activity.barcodeView);
        activity.qrScanner.initializeFromIntent(activity.getIntent(), savedInstanceState);
        activity.qrScanner.decode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When initFailed is set, no layout is inflated and no view fields are assigned; the user
        // is sent to IntroActivity and this activity finishes.
        if (initFailed) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_login);
            codeEdit = findViewById(R.id.edit_code);
            nameEdit = findViewById(R.id.edit_name);
            // Both fields report to the same editHandler instance.
            codeEdit.setHandler(editHandler);
            nameEdit.setHandler(editHandler);
            qrLayout = findViewById(R.id.layout_qr);
            TextView versionText = findViewById(R.id.text_version);
            versionText.setText("(V 1.1.13)");
            codeEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
            codeEdit.setOnFocusChangeListener(new LoginFocusChangeListener(this));
            nameEdit.setOnFocusChangeListener(new LoginFocusClearListener(this));
            // The runner is posted, so it executes after the root view is attached rather than
            // during onCreate.
            findViewById(R.id.login_rootview).post(new LoginAnimationRunner(this));
            findViewById(R.id.login_rootview).setOnTouchListener(new HideKeyboardOnTouchListener(this));
            findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this));
            qrButton = findViewById(R.id.btn_using_qr);
            // The listener receives savedInstanceState, the same argument that initQrScanner
            // takes.
            qrButton.setOnClickListener(new QrScanClickListener(this, savedInstanceState));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner may never have been created, so it is destroyed only when present.
        if (qrScanner != null) {
            qrScanner.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner is resumed only while a QR scan is pending.
        if (qrPending) {
            qrScanner.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Whichever field holds focus has its keyboard hidden and its focus cleared before the
        // activity pauses. Clearing focus also triggers that field's focus-change listener.
        if (codeEdit.hasFocus()) {
            imm.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
            codeEdit.clearFocus();
        } else if (nameEdit.hasFocus()) {
            imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            nameEdit.clearFocus();
        }
        if (qrScanner != null) {
            qrScanner.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Exits when this press falls within 2000 ms of the last toast. A press at 10,000 ms after
        // one at 8,500 ms gives 10,500 >= 10,000 and calls finishAffinity. A press at 11,000 ms
        // instead shows the toast again and restarts the window.
        if (lastBackPressTime + 2000 >= now) {
            finishAffinity();
        } else {
            // The toast tells the user that pressing back once more will close the app.
            Toast.makeText(this, "뒤로가기버튼을 한번 더 누르면 앱이 종료됩니다.", Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle pb) {
        super.onSaveInstanceState(bundle, pb);
        qrScanner.onSaveInstanceState(bundle);
    }
}
