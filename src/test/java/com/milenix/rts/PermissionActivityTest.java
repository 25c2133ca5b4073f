/*
 * Robolectric tests of the permission gate, run with camera and microphone not granted.
 * IntroActivity hands over to PermissionActivity and finishes; there, the check button shows a
 * denied dialog whose OK opens the app's settings and whose cancel closes the screen. Once both
 * permissions are granted, the check moves on. The next screen depends on the "activity" extra:
 * without it the flow returns to IntroActivity, and with 2000 it goes to PhotoActivity in
 * capture-only mode.
 */
package com.milenix.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.milenix.rts.customview.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start: without camera and microphone the intro asks for them first. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * Used by both tests to grant the two permissions partway through.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deniedShowsSettingsOrCloseAndGrantedGoesOn() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Intent asked = Await.started();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The intent the intro started is passed on, so PermissionActivity gets the same extras it
        // would in the app.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        permission.findViewById(R.id.permissionCehck).performClick();
        CustomDialog denied = Await.dialog();
        denied.findViewById(R.id.dialog_ok).performClick();
        // The settings page is started for result, with the application-details action.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(permission).getNextStartedActivityForResult().intent.getAction());
        // Takes the settings intent off the queue so the wait at 282 sees the next start.
        Await.started();

        // The grant comes while the screen stays open, so the check is made again on each press.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        permission.findViewById(R.id.permissionCehck).performClick();
        Intent next = Await.started();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void deniedCloseFinishesAndIdCodeStartGoesToCaptureOnly() {
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        permission.findViewById(R.id.permissionCehck).performClick();
        Await.dialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(permission.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PermissionActivity fromIdCode = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putExtra("activity", 2000)).setup().get();
        fromIdCode.findViewById(R.id.permissionCehck).performClick();
        Intent photo = Await.started();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // From this start the photo screen is told to capture only.
        assertTrue(photo.getBooleanExtra("onlyCapture", false));
    }
}
