/*
 * Sends QR codes through the login screen's scanner: each test starts and resets the test server,
 * gives Session fresh objects and builds a LoginActivity, then scan taps the QR button and hands
 * the scanner a BarcodeResult with the given text. One test checks that a login code signs in; the
 * other that a code from another host is refused with a toast and that an ID code opens a
 * capture-only photo step.
 */
package com.milenix.rts.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.milenix.rts.Await;
import com.milenix.rts.BranchActivity;
import com.milenix.rts.LoginActivity;
import com.milenix.rts.PhotoActivity;
import com.milenix.rts.R;
import com.milenix.rts.model.ExamIdentity;
import com.milenix.rts.model.ExamParams;
import com.milenix.rts.model.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ExamServers;

/** QR codes on the login screen, handed to the scanner as the camera would. */
@RunWith(RobolectricTestRunner.class)
public class QrCaptureTest {
    LoginActivity login;

    @Before
    public void setUp() {
        ExamServers.start();
        ExamServers.reset();
        Session.examParams = new ExamParams();
        Session.identity = new ExamIdentity();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps "QR코드로 접속" and hands the scanner LoginActivity built a decoded code. */
    private void scan(String code) throws Exception {
        login.findViewById(R.id.btn_using_qr).performClick();
        // qrScanner is private, so it is read by reflection; renaming the field makes
        // getDeclaredField throw and the test fail.
        java.lang.reflect.Field scanner = LoginActivity.class.getDeclaredField("qrScanner");
        scanner.setAccessible(true);
        ((QrCapture) scanner.get(login)).returnResult(new BarcodeResult(code));
    }

    @Test
    public void loginCodeSignsIn() throws Exception {
        // A login code: type "S", exam 1001 and a percent-encoded name.
        scan("https://www.exam-service.example/rts/qr_data.asp?mtype=S&applyexamid=1001&kname=%ED%99%8D%EA%B8%B8%EB%8F%99");
        assertEquals(BranchActivity.class.getName(), Await.started().getComponent().getClassName());
        // The channel comes back from the server's login answer.
        assertEquals("ch1001", Session.identity.channel);
    }

    @Test
    public void idCodeOpensCaptureOnlyPhotoAndOtherCodesAreRefused() throws Exception {
        // The other host is the only change from a valid code, and it is refused with a toast.
        scan("https://www.other.example/rts/qr_data.asp?mtype=S&applyexamid=1001&kname=x");
        assertEquals("코드인식 오류", ShadowToast.getTextOfLatestToast());
        scan("https://www.exam-service.example/rts/idn_data.asp?applyexamid=1003&frdate=920303&usrsno=5003");
        Intent photo = Await.started();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The ID code opens the photo step in capture-only mode, takes usrsno as userSno and
        // finishes the login screen.
        assertTrue(photo.getBooleanExtra("onlyCapture", false));
        assertEquals("5003", Session.identity.userSno);
        assertTrue(login.isFinishing());
    }
}
