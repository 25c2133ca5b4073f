/*
 * Robolectric tests of PhotoActivity's face step, using the PhotoSteps helpers to log in, open the
 * screen and shoot through the CameraImage shadow. For exam 1004 the shot is only reported. For
 * exam 1002 the registered photo is downloaded first, the shot is uploaded under rts/face and
 * rts/compare, and the server's match result leads to success, retakes or an administrator notice.
 * reported checks the status the exam server receives for the exam.
 */
package com.milenix.rts;

import static com.milenix.rts.PhotoSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ExamServers;

/** Face photo step ("s"): front camera, and the comparison with the registered photo for identity type 0003. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoSteps.CameraImage.class)
public class PhotoFaceTest {

    @Test
    public void faceShotWithoutComparisonIsReportedAndReturnsToExamPage() throws Exception {
        login("1004", "박민수");
        PhotoActivity activity = startCamera(open(ConnectivityManager.TYPE_WIFI, "s", false));
        // Camera "0" here against "1" in the ID card step, the front and back cameras
        // respectively.
        assertEquals("0", activity.cameraDevice.getId());

        capture(activity);
        // The shot is shown mirrored, as in a mirror, and turned upright.
        Bitmap preview = ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap();
        // The preview is scaled to 300 pixels wide, and the recorded matrix scale of -1 by 1 flips
        // it horizontally only.
        assertEquals(300, preview.getWidth());
        assertEquals("-1.0 1.0", shadowOf(shadowOf(preview).getCreatedFromMatrix()).getSetOperations().get("scale"));
        // With no comparison the registered-photo view stays hidden.
        assertEquals(View.GONE, activity.compareImage.getVisibility());

        activity.nextButton.performClick();
        press("사진 촬영이 완료되었습니다", R.id.dialog_ok);
        reported("1004", "N");
        assertTrue(backToExamPage(activity));
        // Nothing is uploaded without a comparison; object keys join the exam id and the user
        // serial.
        assertNull(ExamServers.getObject("rts/face/1004_5004.jpg"));
    }

    @Test
    public void matchingFaceIsUploadedComparedAndReported() throws Exception {
        login("1002", "김영희");
        PhotoActivity activity = open(ConnectivityManager.TYPE_WIFI, "s", false);
        // The registered photo has to be in compareImage before the camera starts, so the wait
        // comes first.
        waitFor(() -> activity.compareImage.getDrawable() != null);
        startCamera(activity);

        capture(activity);
        assertEquals(View.VISIBLE, activity.compareImage.getVisibility());
        activity.nextButton.performClick();
        // A match is reported as "0001".
        reported("1002", "0001");
        assertTrue(backToExamPage(activity));
        assertNotNull(ExamServers.getObject("rts/face/1002_5002.jpg"));
        assertNotNull(ExamServers.getObject("rts/compare/1002_5002.jpg"));
    }

    @Test
    public void mismatchAsksForRetakeTwiceThenForTheAdministrator() throws Exception {
        login("1002", "김영희");
        ExamServers.setFaceMatch(false);
        PhotoActivity activity = open(ConnectivityManager.TYPE_WIFI, "s", false);
        waitFor(() -> activity.compareImage.getDrawable() != null);
        startCamera(activity);

        // Each of the first two mismatches asks for a retake and brings the shutter back. The
        // third mismatch shows the administrator notice, reports "0002" and keeps the screen open.
        for (int i = 0; i < 2; i++) {
            capture(activity);
            activity.nextButton.performClick();
            press("다시 촬영해 주세요", R.id.dialog_ok);
            assertEquals(View.VISIBLE, activity.takePhotoButton.getVisibility());
        }
        capture(activity);
        activity.nextButton.performClick();
        dialog("관리자에게 문의해 주세요");
        reported("1002", "0002");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedDownloadOfRegisteredPhotoIsRetried() throws Exception {
        login("1002", "김영희");
        // The registered photo is kept aside and deleted so the download fails, then restored
        // before OK so that the retry started by that button succeeds.
        byte[] registered = ExamServers.getObject("rts/regist/1002_5002.jpg");
        ExamServers.deleteObject("rts/regist/1002_5002.jpg");
        PhotoActivity activity = open(ConnectivityManager.TYPE_WIFI, "s", false);

        dialog("사전등록 사진을 가져오지 못했습니다");
        assertNull(activity.compareImage.getDrawable());
        ExamServers.putObject("rts/regist/1002_5002.jpg", registered);
        press("사전등록 사진을 가져오지 못했습니다", R.id.dialog_ok);
        waitFor(() -> activity.compareImage.getDrawable() != null);
    }
}
