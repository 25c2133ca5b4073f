/*
 * Runs the app end to end under Robolectric. It configures ExamServers from system properties and
 * launches the package's launcher intent. It then keeps the main looper turning, launching every
 * activity the app starts, until 3 s pass with no new start or 30 s pass in all. Last, it prints
 * the activity it ended on and the latest showing dialog and toast. Each launched activity is
 * driven through setup, so its own starts feed the same loop.
 */
package com.milenix.rts;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.milenix.rts.customview.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ExamServers;

/**
 * The start command (README): starts the stand-in servers, launches the app as the launcher does
 * (or with the ybmrts://open link given as -Dlink), follows the screens it opens until it settles,
 * and prints the screen it ends on. Options: -Dgranted=true (camera and microphone granted),
 * -DstoreVersion=1.2.0, -Dnotice=text (a notice with a "next" button).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ExamServers.start();
        // Each option is applied only when its property is set, and before launch, so the app's
        // first requests already see it.
        if (System.getProperty("storeVersion") != null) {
            ExamServers.setStoreVersion(System.getProperty("storeVersion"));
        }
        if (System.getProperty("notice") != null) {
            ExamServers.setNotice(System.getProperty("notice"), "확인", "", "next", "");
        }
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property and is true only for the text "true", in any
        // case.
        if (Boolean.getBoolean("granted")) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        // The launcher intent names the main activity as tapping its icon would; with a link, that
        // same component gets a VIEW action and the link as data.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("link") != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("link")));
        }

        Activity screen = launch(intent);
        // Two deadlines: the loop stops 30 s after launch at the latest, or once 3 s go by with no
        // activity started.
        long end = System.currentTimeMillis() + 30000;
        long quietUntil = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < Math.min(end, quietUntil)) {
            // Each round advances the looper's clock by 100 ms and runs what is due; the real
            // sleep gives background threads time to make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // Started intents come off Robolectric's list one per round, and an intent with no
            // component is printed but not launched.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                System.out.println("started: " + next);
                if (next.getComponent() != null) {
                    screen = launch(next);
                }
                // Any start, launched or not, reopens the 3 s quiet window.
                quietUntil = System.currentTimeMillis() + 3000;
            }
        }

        // screen is the last activity launched, which can be finishing if it closed itself.
        System.out.println("screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        // Only the most recent dialog is reported, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof CustomDialog && dialog.isShowing()) {
            System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.dialog_message)).getText());
            // Cancel is printed before OK, and hidden buttons are left out.
            for (int id : new int[] {R.id.dialog_cancel, R.id.dialog_ok}) {
                Button button = dialog.findViewById(id);
                if (button.getVisibility() == Button.VISIBLE) {
                    System.out.println("button: " + button.getText());
                }
            }
        } else if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getMessage());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // getComponent must be non-null, which is why the loop checks it first; asSubclass throws
        // ClassCastException for a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so it can start the
        // next screen right away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
