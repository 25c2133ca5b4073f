/*
 * Checks which screen BranchActivity opens for three examinees and that it starts its three
 * monitor threads. branchFor resets Session, logs in on the test thread, creates the activity and
 * returns the first activity it starts. tearDown destroys the activity and joins the monitors. The
 * test calls tearDown itself between logins and leaves the last one to @After.
 */
package com.milenix.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.milenix.rts.application.YbmRtcApplication;
import com.milenix.rts.duplicate.DuplicateCheckThread;
import com.milenix.rts.duplicate.DuplicateLoginMonitor;
import com.milenix.rts.duplicate.LoginThread;
import com.milenix.rts.duplicate.ReadyStatusThread;
import com.milenix.rts.model.ExamIdentity;
import com.milenix.rts.model.ExamParams;
import com.milenix.rts.model.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

import server.ExamServers;

@RunWith(RobolectricTestRunner.class)
public class BranchActivityTest {
    /**
     * Set by branchFor; tearDown calls destroy on it, so each test must open a BranchActivity
     * before it ends.
     */
    ActivityController<BranchActivity> branch;

    @Before
    public void setUp() {
        ExamServers.start();
        ExamServers.reset();
    }

    /** Destroys BranchActivity and waits for its monitors to end, so none reports on the next login. */
    @After
    public void tearDown() throws InterruptedException {
        android.content.Context app = YbmRtcApplication.getAppContext();
        // The instances are fetched before destroy, so the joins wait on the threads that were
        // running.
        Thread[] monitors = {DuplicateCheckThread.getInstance(app), DuplicateLoginMonitor.getInstance(app), ReadyStatusThread.getInstance(app)};
        branch.destroy();
        for (Thread monitor : monitors) {
            // join has no timeout: if destroying the activity does not end a monitor, the test
            // hangs here.
            monitor.join();
        }
    }

    /** Logs the examinee in as LoginThread does, then opens BranchActivity. */
    private Intent branchFor(String applyExamId, String name) throws Exception {
        // Fresh Session objects keep the previous examinee's values out of this login.
        Session.examParams = new ExamParams();
        Session.identity = new ExamIdentity();
        Session.examParams.applyExamId = applyExamId;
        Session.examParams.mType = "S";
        // run() rather than start(): the login finishes on the test thread before BranchActivity
        // is created, and the name is URL-encoded as UTF-8.
        new LoginThread(RuntimeEnvironment.getApplication(), applyExamId, "S", URLEncoder.encode(name, "UTF-8"), new Handler(Looper.getMainLooper())).run();
        // Only create is driven, which is enough for BranchActivity to start its next screen and
        // the monitors.
        branch = Robolectric.buildActivity(BranchActivity.class).create();
        return Await.started();
    }

    @Test
    public void opensScreenForEachReadyStatusAndStartsMonitors() throws Exception {
        // ExamServers' data sends 1001 to WebViewActivity, 1002 to PhotoActivity with type s and
        // 1003 to PhotoActivity with type i.
        assertEquals(WebViewActivity.class.getName(), branchFor("1001", "홍길동").getComponent().getClassName());
        android.content.Context app = YbmRtcApplication.getAppContext();
        assertTrue(DuplicateCheckThread.getInstance(app).isAlive());
        assertTrue(DuplicateLoginMonitor.getInstance(app).isAlive());
        assertTrue(ReadyStatusThread.getInstance(app).isAlive());
        // Ends this activity's monitors so none reports on the next login.
        tearDown();

        Intent face = branchFor("1002", "김영희");
        assertEquals(PhotoActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("s", face.getStringExtra("type"));
        tearDown();

        Intent idCard = branchFor("1003", "이철수");
        assertEquals(PhotoActivity.class.getName(), idCard.getComponent().getClassName());
        assertEquals("i", idCard.getStringExtra("type"));
    }
}
