/*
 * Robolectric tests of PhotoActivity's surroundings. On a mobile connection an LTE warning must be
 * accepted before the preview texture is set up; declining it, or using the to-login control,
 * clears the user and returns to LoginActivity. Camera faults are handled in three ways: the
 * device is reopened after an error, the shutter is re-enabled after a failed capture, and a
 * device that errors before it is stored is closed. Unlike the other photo tests, this class runs
 * without the CameraImage shadow.
 */
package com.milenix.rts;

import static com.milenix.rts.PhotoSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraDevice;
import android.net.ConnectivityManager;

import com.milenix.rts.model.Session;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The photo screen around the shot: the LTE warning, the to-login control and the camera's faults. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    /**
     * A return to login shows as a finishing activity, an empty user serial and LoginActivity as
     * the next started screen.
     */
    private static boolean wentToLogin(PhotoActivity activity) {
        return activity.isFinishing() && Session.identity.userSno.isEmpty()
                && shadowOf(activity).getNextStartedActivity().getComponent().getClassName().equals(LoginActivity.class.getName());
    }

    @Test
    public void lteWarningGoesOnOrBackToLoginAndSoDoesTheToLoginControl() throws Exception {
        login("1004", "박민수");
        PhotoActivity activity = open(ConnectivityManager.TYPE_MOBILE, "s", false);
        String lte = activity.getString(R.string.lte_alert);
        // The preview is not set up until the warning is accepted.
        assertNull(activity.previewTexture);
        press(lte, R.id.dialog_ok);
        assertNotNull(activity.previewTexture);

        activity.findViewById(R.id.btn_to_login).performClick();
        press("로그인화면으로 이동합니다.", R.id.dialog_ok);
        assertTrue(wentToLogin(activity));

        // Going to login emptied the user serial, so the test logs in again.
        login("1004", "박민수");
        PhotoActivity declined = open(ConnectivityManager.TYPE_MOBILE, "s", false);
        press(lte, R.id.dialog_cancel);
        assertTrue(wentToLogin(declined));
    }

    @Test
    public void cameraErrorReopensTheCameraAndFailedCaptureOffersANewShot() throws Exception {
        login("1004", "박민수");
        PhotoActivity activity = startCamera(open(ConnectivityManager.TYPE_WIFI, "s", false));
        CameraDevice first = activity.cameraDevice;
        // The device reports its error to the callback it was opened with.
        CameraDevice.StateCallback device = ReflectionHelpers.getField(first, "mDeviceCallback");
        // The error is delivered as the platform would report it, through the device's own
        // callback.
        device.onError(first, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
        idle();
        // The device field is cleared at once, and the reopen is delayed; idling 500 ms brings
        // back a new, different device.
        assertNull(activity.cameraDevice);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(activity.cameraDevice);
        assertNotSame(first, activity.cameraDevice);

        activity.takePhotoButton.performClick();
        // The shutter stays disabled while a capture is pending.
        assertFalse(activity.takePhotoButton.isEnabled());
        // The failure is called directly, with the live session, a built still request and no
        // failure details.
        activity.captureCallback.onCaptureFailed(activity.captureSession, activity.stillRequestBuilder.build(), null);
        press("사진 촬영에 실패했습니다", R.id.dialog_ok);
        assertTrue(activity.takePhotoButton.isEnabled());

        // An error before onOpened has stored the device still closes it.
        CameraDevice opening = activity.cameraDevice;
        // Clearing the field makes the device look as if onOpened had not yet stored it.
        activity.cameraDevice = null;
        ReflectionHelpers.<CameraDevice.StateCallback>getField(opening, "mDeviceCallback").onError(opening, CameraDevice.StateCallback.ERROR_CAMERA_IN_USE);
        idle();
        // The shadow's closed flag shows the device was closed anyway.
        assertTrue(ReflectionHelpers.<Boolean>getField(Shadow.extract(opening), "closed"));
    }
}
