/*
 * Robolectric tests of PhotoActivity's ID card step through the PhotoSteps helpers. After login,
 * the back camera's shot is kept as photoBytes and uploaded under rts/idcard. The server's reading
 * fills the name, birth date, card type and, for a passport, the expiry date, and next or use
 * checks the form before it is submitted. idQrCode sets the static Session up as an ID QR code
 * leaves it, with no login. Passing true as open's last argument starts capture-only mode, which
 * ends by finishing the activity without starting another screen.
 */
package com.milenix.rts;

import static com.milenix.rts.PhotoSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.view.View;

import com.milenix.rts.model.Session;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ExamServers;

/** ID card photo step ("i"): back camera, reading, the form and its upload; capture-only mode from an ID QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoSteps.CameraImage.class)
public class PhotoIdCardTest {

    @Test
    public void idCardShotIsReadFilledInAndSubmitted() throws Exception {
        login("1003", "이철수");
        PhotoActivity activity = startCamera(open(ConnectivityManager.TYPE_WIFI, "i", false));
        // The ID card step opens camera "1", the back camera, where the face step opens "0".
        assertEquals("1", activity.cameraDevice.getId());

        capture(activity);
        // photoBytes holds the encoded shot; decoding it shows the 640 by 480 size.
        Bitmap shot = BitmapFactory.decodeByteArray(activity.photoBytes, 0, activity.photoBytes.length);
        assertEquals(640, shot.getWidth());
        assertEquals(480, shot.getHeight());
        // The reading arrives asynchronously, so the test waits on the name.
        waitFor(() -> activity.nameEdit.getText().toString().equals("이철수"));
        assertEquals("920303", activity.birthEdit.getText().toString());
        assertTrue(activity.idCardRadio.isChecked());
        // For an ID card the passport choice is disabled and no expiry date is asked for.
        assertFalse(activity.passportRadio.isEnabled());
        assertEquals(View.GONE, activity.expireEdit.getVisibility());
        assertNotNull(ExamServers.getObject("rts/idcard/1003_5003.jpg"));

        activity.nextButton.performClick();
        Dialog done = dialog("신분증 확인이 완료되었습니다");
        done.findViewById(R.id.dialog_ok).performClick();
        // Idling lets the dismissal and the report run before they are checked.
        idle();
        assertFalse(done.isShowing());
        reported("1003", "Y");
        assertTrue(backToExamPage(activity));
    }

    @Test
    public void uploadWithoutNetworkAsksForANewShot() throws Exception {
        login("1003", "이철수");
        PhotoActivity activity = startCamera(open(ConnectivityManager.TYPE_WIFI, "i", false));
        // The network goes off inside try so that finally always restores it, even if press fails.
        Await.network(false);
        try {
            capture(activity);
            press("사진을 전송하지 못했습니다", R.id.dialog_ok);
        } finally {
            Await.network(true);
        }
        // A failed upload deletes the local file at filePath.
        assertFalse(new File(activity.filePath.toString()).exists());
        assertEquals(View.VISIBLE, activity.takePhotoButton.getVisibility());
    }

    @Test
    public void formIsCheckedBeforeUploadAndServerRefusalGivesButtonsBack() throws Exception {
        login("1003", "이철수");
        // The server reads the card as a passport, which fills the expiry date and sets code
        // "0003".
        ExamServers.setIdCardType("여권");
        PhotoActivity activity = startCamera(open(ConnectivityManager.TYPE_WIFI, "i", false));
        capture(activity);
        waitFor(() -> activity.expireEdit.getText().toString().equals("20301231"));
        assertEquals("0003", activity.idTypeCode);
        assertTrue(activity.passportRadio.isChecked());

        // Every validation message contains this text. A one-letter name, a five-digit birth date
        // and an empty passport expiry are each refused, whether next or use is pressed.
        String guide = "이름(2자 이상)";
        activity.nameEdit.setText("이");
        activity.nextButton.performClick();
        press(guide, R.id.dialog_ok);
        activity.nameEdit.setText("이철수");
        activity.birthEdit.setText("92033");
        activity.nextButton.performClick();
        press(guide, R.id.dialog_ok);
        activity.birthEdit.setText("920303");
        activity.expireEdit.setText("");
        activity.useButton.performClick();
        press(guide, R.id.dialog_ok);
        assertTrue(activity.nextButton.isEnabled());

        activity.expireEdit.setText("20301231");
        // A well-formed but different name passes the local checks and is refused by the server;
        // both buttons come back.
        activity.nameEdit.setText("이철스");
        activity.useButton.performClick();
        press("신분증 정보가 일치하지 않습니다", R.id.dialog_ok);
        assertTrue(activity.nextButton.isEnabled() && activity.useButton.isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** The session QrCapture leaves for an idn_data.asp code (no login, no exam session). */
    private static void idQrCode(String applyExamId, String frDate, String userSno) {
        // Only these four fields are set on top of newSession.
        newSession();
        Session.examParams.applyExamId = applyExamId;
        Session.identity.frDate = frDate;
        Session.identity.userSno = userSno;
        Session.identity.confirmed = "Y";
    }

    @Test
    public void captureOnlyModeFromIdQrCodeEndsWithFinishAffinity() throws Exception {
        idQrCode("1003", "920303", "5003");
        PhotoActivity activity = startCamera(open(ConnectivityManager.TYPE_WIFI, "i", true));
        capture(activity);
        waitFor(() -> activity.birthEdit.getText().toString().equals("920303"));
        activity.nextButton.performClick();
        press("신분증 확인이 완료되었습니다", R.id.dialog_ok);
        assertTrue(activity.isFinishing());
        // Capture-only mode finishes without opening another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoFailedReadingsEndWithTheSupervisorNotice() throws Exception {
        // An ID QR code of an exam the reader does not know: every reading fails.
        idQrCode("9999", "990909", "5999");
        PhotoActivity activity = startCamera(open(ConnectivityManager.TYPE_WIFI, "i", true));

        capture(activity);
        // The first failed reading asks for another shot. The second shows the supervisor notice,
        // counts two failures and finishes without a next screen.
        press("신분증 인식에 실패하였습니다", R.id.dialog_ok);
        assertEquals(View.VISIBLE, activity.takePhotoButton.getVisibility());
        capture(activity);
        press("감독관에게 문의해주시기 바랍니다", R.id.dialog_ok);
        assertEquals(2, activity.analysisFailureCount);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
