/*
 * Drives BranchActivity's three monitor threads and its receivers against ExamServers. Each test
 * logs in through LoginThread, changes server state, then waits for the activity or dialog the app
 * opens in reply. Session is static and shared, so setup replaces it, and stopThreads runs before
 * and after every test to stop and join all three monitors. The helpers wrap Await: started
 * searches the started-activity list for one class, dialog checks the latest dialog's message, and
 * task sets the top activity that ActivityManager reports.
 */
package com.milenix.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.util.CipherUtil;
import com.milenix.rts.duplicate.DuplicateCheckThread;
import com.milenix.rts.duplicate.DuplicateLoginMonitor;
import com.milenix.rts.duplicate.LoginThread;
import com.milenix.rts.duplicate.ReadyStatusThread;
import com.milenix.rts.model.ExamIdentity;
import com.milenix.rts.model.ExamParams;
import com.milenix.rts.model.Session;
import com.milenix.rts.monitor.StatusCheckReceiver;
import com.milenix.rts.receiver.alert.FinishAlertDialog;
import com.milenix.rts.receiver.alert.SwitchReadystatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import server.ExamServers;

/** BranchActivity's monitors (duplicate login, PC client, ready status) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExamMonitorTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void session() throws InterruptedException {
        // Also runs before the servers are reset, so a monitor left running by an earlier test
        // cannot poll the fresh state.
        stopThreads();
        ExamServers.start();
        ExamServers.reset();
        // as BaseActivity.initServices
        Session.examParams = new ExamParams();
        Session.identity = new ExamIdentity();
        // Needed before login, which encrypts the examinee's name with CipherUtil.
        CipherUtil.init(app);
    }

    /** Ends the monitors and drops their instances: none outlives a test. */
    @After
    public void stopThreads() throws InterruptedException {
        // The instances are taken first and the stop flags set, then each thread is interrupted to
        // end any wait and joined; join returns at once for a thread never started.
        Thread[] monitors = {DuplicateCheckThread.getInstance(app), DuplicateLoginMonitor.getInstance(app), ReadyStatusThread.getInstance(app)};
        DuplicateCheckThread.stopChecking();
        DuplicateLoginMonitor.stopMonitor();
        ReadyStatusThread.stopPolling();
        for (Thread monitor : monitors) {
            monitor.interrupt();
            monitor.join();
        }
    }

    /** Signs examinee 1001 in as LoginClickListener does: Session fields, then LoginThread. */
    void login(String mType) throws Exception {
        // The old key lets the wait below end only once LoginThread has stored a new one; if both
        // keys match, the wait fails after 15 s.
        String key = Session.identity.accessKey;
        Session.examParams.applyExamId = "1001";
        Session.examParams.mType = mType;
        // Unlike BranchActivityTest, the login runs on its own thread while Await.until keeps the
        // main looper turning for its handler.
        new LoginThread(app, "1001", mType, CipherUtil.encrypt(app, "홍길동"), new Handler(Looper.getMainLooper())).start();
        Await.until(() -> !Session.identity.accessKey.equals(key));
    }

    /**
     * BranchActivity's receivers, handed the registering activity as Android does (Robolectric hands
     * onReceive the sender's ContextImpl, which FinishAlertReceiver cannot cast to an Activity).
     */
    BranchActivity branch() {
        // Only create is driven, which registers the receivers swapped below.
        BranchActivity branch = Robolectric.buildActivity(BranchActivity.class).create().get();
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            app.unregisterReceiver(registered.broadcastReceiver);
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    registered.broadcastReceiver.onReceive(branch, intent);
                }
            }, registered.intentFilter);
        }
        return branch;
    }

    Intent started(Class<?> activity) {
        Intent[] found = {null};
        Await.until(() -> {
            // Intents of other classes are taken off the list and dropped while searching, and the
            // search stops at the first match, leaving later starts for the next call.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent().getClassName().equals(activity.getName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * It does not wait, so the dialog must already be open.
     */
    static Dialog dialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, Await.text(dialog));
        return dialog;
    }

    @Test
    public void duplicateLoginOrEndedPcClientClosesTheApp() throws Exception {
        login("S");
        BranchActivity branch = branch();
        String key = Session.identity.accessKey;
        login("S");                          // the same examinee signs in on another device,
        Session.identity.accessKey = key;    // whose new key this device never gets
        // The PC client for 1001 is also ended at the server, so two different alerts are
        // expected.
        ExamServers.endPcClient("1001");

        Set<String> messages = new HashSet<>();
        Intent alert;
        // The alerts can come in either order and may repeat, so texts are gathered in a set until
        // two distinct ones are seen.
        do {
            alert = started(FinishAlertDialog.class);
            messages.add(alert.getStringExtra("msg"));
        } while (messages.size() < 2);
        assertEquals(new HashSet<>(Arrays.asList("다른 기기에서 로그인하여 접속을 종료합니다.",
                "PC클라이언트 종료가 확인되었습니다. PC클라이언트를 확인해주세요. ")), messages);
        // BranchActivity is already finishing by the time both alerts have been started.
        assertTrue(branch.isFinishing());

        // The last alert intent is opened, and OK in its dialog finishes the alert activity.
        FinishAlertDialog finish = Robolectric.buildActivity(FinishAlertDialog.class, alert).setup().get();
        dialog(alert.getStringExtra("msg")).findViewById(R.id.dialog_ok).performClick();
        assertTrue(finish.isFinishing());
    }

    @Test
    public void readyStatusChangeOpensThePhotoStepOrTheExamPage() throws Exception {
        login("F");
        branch();
        // BranchActivity stays the reported top activity for the rest of this test.
        task(".BranchActivity");

        ExamServers.setReadyStatus("1001", "0002");
        // Robolectric only records the start, so the test builds SwitchReadystatus from the intent
        // the poller produced.
        Robolectric.buildActivity(SwitchReadystatus.class, started(SwitchReadystatus.class)).setup();
        // For 0002 the dialog shows capture_s, and OK starts PhotoActivity with type s.
        dialog(app.getString(R.string.capture_s)).findViewById(R.id.dialog_ok).performClick();
        assertEquals("s", started(PhotoActivity.class).getStringExtra("type"));

        // Preset to N so the check below shows that cancelling the capture_i dialog sets it to Y.
        WebViewActivity.cameraFlag = "N";
        ExamServers.setReadyStatus("1001", "0003");
        Robolectric.buildActivity(SwitchReadystatus.class, started(SwitchReadystatus.class)).setup();
        dialog(app.getString(R.string.capture_i)).findViewById(R.id.dialog_cancel).performClick();
        assertEquals("Y", WebViewActivity.cameraFlag);

        ExamServers.setReadyStatus("1001", "0001");
        SwitchReadystatus exam = Robolectric.buildActivity(SwitchReadystatus.class, started(SwitchReadystatus.class)).setup().get();
        // For 0001 SwitchReadystatus finishes itself and starts WebViewActivity, with no dialog.
        assertTrue(exam.isFinishing());
        started(WebViewActivity.class);
    }

    @Test
    public void pollersOutlastAFailedPollAndADuplicateInTheBackgroundAndStayStopped() throws Exception {
        login("F");
        ReadyStatusThread ready = ReadyStatusThread.getInstance(app);
        DuplicateCheckThread duplicate = DuplicateCheckThread.getInstance(app);
        // With connections refused, both pollers' first requests fail; the wait ends once the
        // duplicate checker sleeps between polls or dies, and finally restores the network even on
        // timeout.
        Await.network(false);
        try {
            ready.start();
            duplicate.start();
            Await.until(() -> duplicate.getState() == Thread.State.TIMED_WAITING || !duplicate.isAlive());
        } finally {
            Await.network(true);
        }
        // A failed poll does not end the duplicate checker.
        assertTrue(duplicate.isAlive());
        ExamServers.setReadyStatus("1001", "0002");
        // The ready poller also survived and takes up the new status once the network is back.
        Await.until(() -> Session.identity.readyStatus.equals("0002"));

        // A newer login elsewhere while the app is in the background: no alert yet, checks go on.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = android.os.Process.myPid();
        // Reported as cached, so the app counts as in the background during the next check.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
        String key = Session.identity.accessKey;
        login("F");
        Session.identity.accessKey = key;
        // The running checker is stopped and interrupted, and a new instance is started, so its
        // first check meets the outdated key while the app is in the background.
        DuplicateCheckThread.stopChecking();
        duplicate.interrupt();
        DuplicateCheckThread again = DuplicateCheckThread.getInstance(app);
        again.start();
        Await.until(() -> again.getState() == Thread.State.TIMED_WAITING || !again.isAlive());
        assertTrue(again.isAlive());
        // No broadcast with the duplicate action was sent, and the new checker kept running.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> "com.milenix.rts.duplicate".equals(i.getAction())));

        // A stopped poller stays stopped when the next one is built.
        ReadyStatusThread.stopPolling();
        // Building the next instance after stopPolling must not revive the old thread, which gets
        // 3 s to end.
        ReadyStatusThread.getInstance(app);
        ready.join(3000);
        assertFalse(ready.isAlive());
    }

    void task(String top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The top activity's class is the package prefix plus the given suffix, e.g.
        // com.milenix.rts.BranchActivity.
        task.topActivity = new ComponentName(app.getPackageName(), "com.milenix.rts" + top);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void statusCheckOpensTheSwitchInItsFiveCasesOnly() {
        // Built but not created: it serves only as the context handed to onReceive.
        Activity context = Robolectric.buildActivity(BranchActivity.class).get();
        // Ten cases, five of which open the switch; for example 0003 with S and c opens it from
        // WebViewActivity, while 0003 with S and m from BranchActivity does not.
        String[][] cases = {
            // readyStatus, mType, equipment, top activity, opens the switch
            {"0001", "S", "c", ".BranchActivity", "Y"}, {"0001", "S", "c", ".WebViewActivity", "N"},
            {"0004", "S", "c", ".BranchActivity", "Y"}, {"0004", "S", "c", ".WebViewActivity", "N"},
            {"0002", "F", "m", ".WebViewActivity", "Y"}, {"0002", "S", "c", ".BranchActivity", "N"},
            {"0003", "F", "m", ".WebViewActivity", "Y"}, {"0003", "S", "c", ".WebViewActivity", "Y"},
            {"0003", "S", "m", ".BranchActivity", "N"}, {"0005", "F", "c", ".BranchActivity", "N"}};
        for (String[] c : cases) {
            Session.identity.readyStatus = c[0];
            Session.examParams.mType = c[1];
            Session.identity.equipment = c[2];
            task(c[3]);
            new StatusCheckReceiver().onReceive(context, new Intent("com.milenix.rts.readystatus"));
            // Each case takes at most one start off the list, and the joined case text becomes the
            // failure message.
            assertEquals(String.join(" ", c), c[4].equals("Y"), shadowOf(app).getNextStartedActivity() != null);
        }
    }
}
