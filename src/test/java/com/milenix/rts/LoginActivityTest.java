/*
 * Robolectric tests for LoginActivity. They cover the input checks, the QR panel that hides while
 * a field has focus, a refused login, a successful login that splits the access code and opens
 * BranchActivity, the sign-in retry limit, the double back press and the rooted-device exit.
 * Session keeps examParams and identity statically, so setUp replaces both after resetting the
 * servers; otherwise one test's login would leak into the next. submit fills both fields, presses
 * login and returns the dialog that follows.
 */
package com.milenix.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.milenix.rts.customview.CustomDialog;
import com.milenix.rts.model.ExamIdentity;
import com.milenix.rts.model.ExamParams;
import com.milenix.rts.model.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.ExamServers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Rebuilt in every setUp; rootedDeviceGetsExitDialog builds a second activity of its own.
     */
    LoginActivity login;

    @Before
    public void setUp() {
        ExamServers.start();
        ExamServers.reset();
        Session.examParams = new ExamParams();
        Session.identity = new ExamIdentity();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Only for paths that end in a dialog; the successful login fills the fields itself because it
     * waits for a started activity instead.
     */
    private CustomDialog submit(String code, String name) {
        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        ((EditText) login.findViewById(R.id.edit_name)).setText(name);
        login.findViewById(R.id.btn_login).performClick();
        return Await.dialog();
    }

    @Test
    public void emptyFieldsAndBadCodeShowDialogs() {
        // The cases are checked in order: both fields empty, name empty, code empty, then a code
        // whose trailing letter is refused ("1001S" passes the format check, "1001X" does not).
        assertEquals("이름과 접속코드를 입력하세요.", Await.text(submit("", "")));
        assertEquals("이름을 입력하세요.", Await.text(submit("1001S", "")));
        assertEquals("PC 화면 QR코드 상단의 접속 코드를 입력하세요.", Await.text(submit("", "홍길동")));
        assertEquals("잘못된 코드입니다. 정확한 코드를 입력하세요.", Await.text(submit("1001X", "홍길동")));
        // All four are refused before any request, so no progress dialog is ever created.
        assertNull(login.progressDialog);
    }

    @Test
    public void qrPanelHidesWhileAFieldHasFocusAndReturnsAfter() {
        android.view.View qr = login.findViewById(R.id.layout_qr);
        // Focus on a field hides the panel. It comes back only once neither field has focus, and
        // the wait also needs its fade back to full alpha.
        login.findViewById(R.id.edit_name).requestFocus();
        Await.until(() -> qr.getVisibility() == android.view.View.GONE);
        login.findViewById(R.id.edit_name).clearFocus();
        login.findViewById(R.id.edit_code).clearFocus();
        Await.until(() -> qr.getVisibility() == android.view.View.VISIBLE && qr.getAlpha() == 1f);
    }

    @Test
    public void refusedLoginShowsServerMessage() {
        // "1001S" is well formed, so the request reaches the server, which refuses this name; the
        // server's own message is shown and the progress dialog is already dismissed.
        assertEquals("수험번호 또는 이름이 일치하지 않습니다.", Await.text(submit("1001S", "아무개")));
        assertFalse(login.progressDialog.isShowing());
    }

    @Test
    public void loginSplitsCodeSignsInAndOpensBranch() {
        ((EditText) login.findViewById(R.id.edit_code)).setText("1003f");
        ((EditText) login.findViewById(R.id.edit_name)).setText("이철수");
        // "1003f" splits into exam id "1003" and mType "F", with the letter upper-cased, and the
        // channel is built from the exam id as "ch1003".
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(BranchActivity.class.getName(), Await.started().getComponent().getClassName());
        assertEquals("1003", Session.examParams.applyExamId);
        assertEquals("F", Session.examParams.mType);
        assertEquals("ch1003", Session.identity.channel);
        assertTrue(login.isFinishing());
        // LoginThread's device report reaches the exam service too.
        Await.until(() -> ExamServers.getDeviceData("1003") != null);
        // The device report carries the same upper-cased letter as its side flag.
        assertEquals("F", ExamServers.getDeviceData("1003").get("side_flag"));
    }

    @Test
    public void signInFailsThreeRetriesThenShowsErrorThatExits() throws Exception {
        // An uninitialised client refuses every sign-in.
        Field context = AWSMobileClient.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(AWSMobileClient.getInstance(), null);

        // The real LoginRetryHandler is wrapped rather than replaced, so every failure is counted
        // while the real retry rules still run.
        final Handler retry = new LoginRetryHandler(login);
        final int[] failures = {0};
        // The field must be swapped before submit, since sign-in failures go to whatever handler
        // signInHandler holds at that moment.
        login.signInHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                failures[0]++;
                retry.handleMessage(msg);
            }
        };

        CustomDialog error = submit("1001S", "홍길동");
        assertTrue(Await.text(error).startsWith(login.getString(R.string.aws_loginerror)));
        assertEquals(4, failures[0]); // the first sign-in and three retries
        // Once the error is shown the retry count is back at zero.
        assertEquals(0, login.signInRetryCount);
        error.findViewById(R.id.dialog_ok).performClick();
        // OK on this error kills the process instead of only finishing the activity.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backTwiceExits() {
        // The first press only shows a toast; a second press right after it finishes the activity.
        login.onBackPressed();
        assertEquals("뒤로가기버튼을 한번 더 누르면 앱이 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void rootedDeviceGetsExitDialog() {
        // Robolectric's build is tagged "robolectric", so the other tests run as on an unrooted device.
        ShadowBuild.setTags("test-keys");
        // A fresh activity is built because the root check runs during its setup.
        Robolectric.buildActivity(LoginActivity.class).setup();
        CustomDialog exit = Await.dialog();
        assertEquals("운영체제 변조 검출", ((TextView) exit.findViewById(R.id.dialog_title)).getText().toString());
        exit.findViewById(R.id.dialog_ok).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
