package com.milenix.rts.duplicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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
    int result;

    private int compare(int count, String json) {
        Session.state = count;
        new FaceCompareTask(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result = msg.what;
            }
        }, "rts/regist/1002_5002.jpg", "rts/compare/1002_5002.jpg", json).run();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void matchMismatchCountsAndFailure() {
        ExamServers.start();
        ExamServers.reset();
        Session.examParams = new ExamParams();
        Session.identity = new ExamIdentity();
        Session.examParams.applyExamId = "1002";
        Session.identity.remoteType = "R";

        assertEquals(0, compare(1, "{\"similarity\":99.0,\"isMatch\":true}"));
        assertEquals(1, compare(2, "{\"similarity\":0.0,\"isMatch\":false}"));
        assertEquals(2, compare(3, "{\"similarity\":0.0,\"isMatch\":false}"));
        assertEquals(3, compare(1, "no json"));
    }
}
