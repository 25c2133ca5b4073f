package com.milenix.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.milenix.rts.duplicate.DuplicateLoginMonitor;
import com.milenix.rts.duplicate.ReadyStatusThread;
import com.milenix.rts.model.ExamIdentity;
import com.milenix.rts.model.ExamParams;
import com.milenix.rts.model.Session;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The exam page (WebViewActivity) and the clients, listeners and callbacks it builds. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The exam page expected for the session set in session(): its channel, date and exam id
     * appear in the query, so a change on one side needs one on the other; each test appends the
     * cam value ("Y" or "N") the page should get.
     */
    static final String URL = "https://www.testcenter.example/rts/examinee_mobile.asp?ch_name=ch1001&frdate=900101"
            + "&applyexamid=1001&side_flag=S&phone=a&version=1.1.13&cam=";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the lifecycle of the activity it opened, as with pause and resume.
     */
    ActivityController<WebViewActivity> controller;

    /** The session as initServices, LoginClickListener and LoginThread fill it for examinee 1001. */
    @Before
    public void session() {
        // Session's fields are static, so fresh objects are put in before each test; otherwise
        // equipment, readyStatus or mType changed by an earlier test would leak in.
        Session.examParams = new ExamParams();
        Session.identity = new ExamIdentity();
        Session.examParams.applyExamId = "1001";
        Session.examParams.mType = "S";
        Session.identity.channel = "ch1001";
        Session.identity.frDate = "900101";
        // The ready status a fresh login leaves, which the cam tests start from and then change by
        // hand.
        Session.identity.readyStatus = "0001";
    }

    /** "record", "stop" and "end" stop the monitors through getInstance: drop the instances. */
    @After
    public void dropMonitors() {
        // Both are stopped through static methods, since the monitors live past the activity that
        // started them.
        ReadyStatusThread.stopPolling();
        DuplicateLoginMonitor.stopMonitor();
    }

    WebViewActivity open(int networkType, String cam) {
        // The network type is set before the activity is built, so its creation sees it;
        // TYPE_MOBILE makes it warn first, TYPE_WIFI loads the page at once.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("cam", cam);
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The most recently created dialog, or null when the test has made none.
     */
    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(int button) {
        // Looks the button up by id in the latest dialog's own views, then drains the main looper
        // so the click's posted work is done before the asserts.
        latest().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String started() {
        // getNextStartedActivity removes the intent it returns, so each call reads a different
        // start.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    static String lastUrl(WebViewActivity a) {
        // The URL the shadow WebView was last asked to load.
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    /** The page navigating to ybmrts://host (the client reads only getUrl). */
    static boolean call(WebViewClient client, String host) {
        return client.shouldOverrideUrlLoading(null, (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> Uri.parse("ybmrts://" + host)));
    }

    @Test
    public void loadsTheExamPageOfTheSession() {
        WebViewActivity activity = open(ConnectivityManager.TYPE_WIFI, "Y");
        // Opened on Wi-Fi with cam "Y", so the page gets cam=Y.
        assertEquals(URL + "Y", lastUrl(activity));
        // Without an active network the page is built as on Wi-Fi.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Built with no intent, so no cam extra is present and the URL ends in "N".
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(URL + "N", lastUrl(activity));
    }

    @Test
    public void mobileNetworkWarnsBeforeThePage() {
        WebViewActivity activity = open(ConnectivityManager.TYPE_MOBILE, null);
        // While the mobile-data warning is up, no WebView has been made yet.
        assertNull(activity.webView);
        assertEquals(app.getString(R.string.lte_alert), Await.text(latest()));
        // Leaving the app and coming back while the warning is up builds no page yet.
        controller.pause().resume();
        assertNull(activity.webView);
        // Confirming the warning builds and loads the page; with no cam extra it ends in "N".
        click(R.id.dialog_ok);
        assertEquals(URL + "N", lastUrl(activity));

        // A second open replaces controller; cancelling its warning goes back to LoginActivity and
        // finishes the activity.
        activity = open(ConnectivityManager.TYPE_MOBILE, null);
        click(R.id.dialog_cancel);
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageCallsSetEquipmentAndRecording() {
        WebViewActivity activity = open(ConnectivityManager.TYPE_WIFI, null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertTrue(call(client, "equipment_c"));
        assertEquals("c", Session.identity.equipment);
        call(client, "equipment_m");
        assertEquals("m", Session.identity.equipment);

        call(client, "record");
        // The "record" call moves readyStatus to "0004".
        assertEquals("0004", Session.identity.readyStatus);
        activity.onBackPressed();
        // While recording, back makes no dialog at all: latest is still null.
        assertNull(latest());
        call(client, "stop");
        assertEquals(app.getString(R.string.stop_changestate), Await.text(latest()));
        activity.onBackPressed();
        // After "stop", back again asks before going to the login screen.
        assertEquals("로그인화면으로 이동합니다.", Await.text(latest()));

        call(client, "end");
        assertEquals(app.getString(R.string.stop_endtest), Await.text(latest()));
        // Confirming the end dialog goes back to LoginActivity and finishes this activity.
        click(R.id.dialog_ok);
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void camCallAsksForTheStepOfTheReadyStatus() {
        WebViewActivity activity = open(ConnectivityManager.TYPE_WIFI, null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // readyStatus is "0001" here (from session()), which gives the check-device prompt.
        call(client, "cam");
        assertEquals(app.getString(R.string.capture_checkdevice), Await.text(latest()));
        Session.identity.readyStatus = "0002";
        call(client, "cam");
        // With status "0002" and side "S" the prompt is capture_usingfront.
        assertEquals(app.getString(R.string.capture_usingfront), Await.text(latest()));
        Dialog shown = latest();
        Session.identity.readyStatus = "0004";
        call(client, "cam");
        // Status "0004" brings no new dialog: the latest one is still the one just shown.
        assertSame(shown, latest());

        // Face photo on side F: cancel reloads the exam page with the camera flag.
        Session.examParams.mType = "F";
        Session.identity.readyStatus = "0002";
        call(client, "cam");
        assertEquals(app.getString(R.string.capture_s), Await.text(latest()));
        // On side "F" with status "0002", the page is torn down while the capture_s prompt is up.
        assertNull(activity.webView);
        click(R.id.dialog_cancel);
        // Cancelling rebuilds the page, now with cam "Y".
        assertEquals(URL + "Y", lastUrl(activity));

        // ID card photo: confirm opens the photo step.
        Session.identity.readyStatus = "0003";
        call(client, "cam");
        // Status "0003" gives the ID card prompt.
        assertEquals(app.getString(R.string.capture_i), Await.text(latest()));
        click(R.id.dialog_ok);
        Intent photo = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The photo step is asked for type "i", and this activity finishes behind it.
        assertEquals("i", photo.getStringExtra("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageCallsAndConsoleLinesAreLogged() throws Exception {
        WebViewActivity activity = open(ConnectivityManager.TYPE_WIFI, null);
        call(shadowOf(activity.webView).getWebViewClient(), "equipment_c");
        shadowOf(activity.webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("camera on", "exam.js", 1, ConsoleMessage.MessageLevel.LOG));
        // The log is a text file under the app's external files dir; the first line comes from the
        // page call, the second from the console line.
        List<String> lines = Files.readAllLines(new File(activity.getExternalFilesDir(null), "rtsLog/log.txt").toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith("\tybmrts://equipment_c"));
        // The console line carries the query part of URL (all after "?"), ending in "cam=" because
        // this page was opened with no cam extra.
        assertTrue(lines.get(1).endsWith("\tcamera on------ urlParam info = " + URL.split("\\?")[1]));
    }

    @Test
    public void backAsksBeforeGoingToLogin() {
        WebViewActivity activity = open(ConnectivityManager.TYPE_WIFI, null);
        activity.onBackPressed();
        assertEquals("로그인화면으로 이동합니다.", Await.text(latest()));
        // Cancel only closes the dialog; the activity stays.
        click(R.id.dialog_cancel);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(R.id.dialog_ok);
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lostNetworkAlertsAndReloadsWhenBack() {
        WebViewActivity activity = open(ConnectivityManager.TYPE_WIFI, null);
        ConnectivityManager.NetworkCallback callback =
                shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        Network network = ShadowNetwork.newInstance(1);
        callback.onLost(network);
        Dialog alert = latest();
        assertTrue(alert.isShowing());
        // A second loss while the alert shows makes no second alert.
        callback.onLost(network);
        assertSame(alert, latest());
        callback.onAvailable(network);
        // The reaction to onAvailable is posted, so the looper must be drained before checking the
        // alert and reload.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // Getting the network back dismisses the alert and reloads the page exactly once.
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        // The alert's confirm retries at once while a network is up.
        callback.onLost(network);
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a network up again, the alert's confirm reloads at once, bringing the count to 2.
        assertEquals(2, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void endedCallAlertsButMissedCallDoesNot() {
        WebViewActivity activity = open(ConnectivityManager.TYPE_WIFI, null);
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A call that rang and went idle without being answered raises no dialog.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(latest());

        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Off-hook then idle, an answered call that ended, does raise one.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        AlertDialog alert = (AlertDialog) latest();
        assertEquals(app.getString(R.string.call_message), shadowOf(alert).getMessage().toString());
        // The page is torn down while the call alert is up.
        assertNull(activity.webView);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the alert finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageGetsCameraAndMicOnlyForItsOwnOrigin() {
        WebChromeClient client = shadowOf(open(ConnectivityManager.TYPE_WIFI, null).webView).getWebChromeClient();
        // Host case and the explicit default port 443 still match the page's own origin; "grant2"
        // means both requested resources were granted.
        assertEquals("grant2", ask(client, "https://WWW.testcenter.example:443"));
        assertEquals("deny", ask(client, "http://www.testcenter.example"));
        assertEquals("deny", ask(client, "https://other.example"));
        // A different scheme, another host and a missing origin are all denied.
        assertEquals("deny", ask(client, null));
    }

    static String ask(WebChromeClient client, String origin) {
        // Stays "none" if the client neither grants nor denies before onPermissionRequest returns.
        String[] answer = {"none"};
        client.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() {
                return origin == null ? null : Uri.parse(origin);
            }

            public String[] getResources() {
                return new String[] {RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
            }

            public void grant(String[] resources) {
                // Records how many resources were granted, so "grant2" means both video and audio.
                answer[0] = "grant" + resources.length;
            }

            public void deny() {
                answer[0] = "deny";
            }
        });
        return answer[0];
    }
}
