/*
 * Runs the face-comparison workers on the test thread by calling run directly, then drains the
 * main looper so the handler's message sets result, and checks the code each sends: 3 for a
 * comparison answer that is not JSON, 4 when the network is off.
 */
package com.milenix.rts.duplicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milenix.rts.Await;
import com.milenix.rts.model.ExamIdentity;
import com.milenix.rts.model.ExamParams;
import com.milenix.rts.model.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ExamServers;

@RunWith(RobolectricTestRunner.class)
public class FaceCompareTaskTest {
    /**
     * Written only on the main looper, by the handler below.
     */
    int result;
    /** The step's result handler: keeps the code it is sent. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            result = msg.what;
        }
    };

    @Test
    public void answerWithoutJsonAsksForRetry() {
        ExamServers.start();
        ExamServers.reset();
        Session.examParams = new ExamParams();
        Session.identity = new ExamIdentity();
        Session.examParams.applyExamId = "1002";
        Session.identity.remoteType = "R";
        // Session is rebuilt and the counter set to 1, so the task runs against a known state.
        Session.faceCompareCount = 1;

        // "no json" is passed as the answer the task has to read.
        new FaceCompareTask(RuntimeEnvironment.getApplication(), handler, "rts/regist/1002_5002.jpg", "rts/compare/1002_5002.jpg", "no json").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, result);
    }

    @Test
    public void unreachableComparisonServiceAsksForRetry() {
        ExamServers.start();
        // The network is switched off only for this run; finally restores it even if run throws,
        // so later tests see a working network.
        Await.network(false);
        try {
            new FaceCompareThread(RuntimeEnvironment.getApplication(), handler, "rts/regist/1002_5002.jpg",
                    "rts/face/1002_5002.jpg", "rts/compare/1002_5002.jpg").run();
        } finally {
            Await.network(true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, result);
    }
}
