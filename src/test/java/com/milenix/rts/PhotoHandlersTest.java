/*
 * Tests that post messages straight into PhotoAnalysisHandler and PhotoResultHandler on a live
 * PhotoActivity. read builds an IdentityInfo shaped like a reader result, with the name encrypted
 * by CipherUtil and the image as a base64 JPEG data URL. It then sets a fresh ProgressDialog,
 * posts the info as message 0 and idles the looper so the handler's effects are visible. The other
 * cases send bare codes: 3 to the analysis handler, and 3 and 4 to the result handler.
 */
package com.milenix.rts;

import static com.milenix.rts.PhotoSteps.*;
import static org.junit.Assert.*;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.View;
import android.widget.RadioButton;

import app.util.CipherUtil;
import com.milenix.rts.model.IdentityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules of the two result handlers: the ID card reading and the face comparison. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoSteps.CameraImage.class)
public class PhotoHandlersTest {

    private static void read(PhotoActivity activity, int status) throws Exception {
        IdentityInfo info = new IdentityInfo();
        info.setStatus(status);
        // Encrypted with the activity as context; the handler decrypts it back into nameEdit, as
        // 449 checks.
        info.setEncryptedName(CipherUtil.encryptText(activity, "이철수"));
        info.setBirthDate("920303");
        info.setExpireDate("");
        info.setImageData("data:image/jpeg;base64," + Base64.encodeToString(jpeg(), Base64.NO_WRAP));
        // The handler runs with activity.progressDialog set, as it would be after a real shot.
        activity.progressDialog = new ProgressDialog(activity);
        PhotoAnalysisHandler handler = new PhotoAnalysisHandler(activity);
        handler.sendMessage(handler.obtainMessage(0, info));
        idle();
    }

    @Test
    public void readingSelectsTheCardTypeAndFailureAsksForAnotherShot() throws Exception {
        login("1003", "이철수");
        PhotoActivity activity = startCamera(open(ConnectivityManager.TYPE_WIFI, "i", false));
        RadioButton[] radios = {activity.idCardRadio, activity.licenseRadio, activity.passportRadio};
        // A driver's licence (status 1); the ID card and the passport are read in PhotoIdCardTest.
        read(activity, 1);
        // Status 1 checks and enables only the licence radio, disables the others, sets idTypeCode
        // "0002" and hides the expiry field.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1, radios[i].isChecked());
            assertEquals(i == 1, radios[i].isEnabled());
        }
        assertEquals("0002", activity.idTypeCode);
        assertEquals(View.GONE, activity.expireEdit.getVisibility());
        assertEquals("이철수", activity.nameEdit.getText().toString());
        reported("1003", "0001");

        // An unknown card leaves the choice to the examinee, and the chosen type sets the code.
        read(activity, 3);
        for (RadioButton radio : radios) {
            assertTrue(radio.isEnabled());
        }
        activity.passportRadio.performClick();
        assertEquals("0003", activity.idTypeCode);
        activity.licenseRadio.performClick();
        assertEquals("0002", activity.idTypeCode);
        assertEquals(View.GONE, activity.expireEdit.getVisibility());

        PhotoAnalysisHandler handler = new PhotoAnalysisHandler(activity);
        // Code 3 shows the network message, counts one analysis failure and gives back an enabled
        // shutter.
        handler.sendEmptyMessage(3);
        press("네트워크 연결을 확인해주세요", R.id.dialog_ok);
        assertEquals(1, activity.analysisFailureCount);
        assertEquals(View.VISIBLE, activity.takePhotoButton.getVisibility());
        assertTrue(activity.takePhotoButton.isEnabled());
    }

    @Test
    public void unclearComparisonOffersRetryOrStays() throws Exception {
        login("1004", "박민수");
        PhotoActivity activity = startCamera(open(ConnectivityManager.TYPE_WIFI, "s", false));
        PhotoResultHandler handler = new PhotoResultHandler(activity);
        String retry = "본인 확인 처리에 문제가 있습니다";
        // Codes 3 and 4 behave alike: cancel on the retry dialog keeps the shutter hidden, and OK
        // shows it again. Each round captures first so the shutter starts hidden, as after a real
        // shot.
        for (int code = 3; code <= 4; code++) {
            capture(activity);
            activity.progressDialog = new ProgressDialog(activity);
            handler.sendEmptyMessage(code);
            press(retry, R.id.dialog_cancel);
            assertEquals(View.GONE, activity.takePhotoButton.getVisibility());
            handler.sendEmptyMessage(code);
            press(retry, R.id.dialog_ok);
            assertEquals(View.VISIBLE, activity.takePhotoButton.getVisibility());
        }
    }
}
