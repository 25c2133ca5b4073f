/*
 * Runs IdCardThread directly on the test thread against the test server, which holds three bytes
 * at the card's key and reports an unknown card type, then drains the main looper and checks the
 * IdentityInfo the handler received.
 */
package com.milenix.rts.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milenix.rts.model.IdentityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ExamServers;

@RunWith(RobolectricTestRunner.class)
public class IdCardThreadTest {
    Message result;

    @Test
    public void unknownCardKeepsTimestampedFaceImage() {
        ExamServers.start();
        ExamServers.reset();
        ExamServers.putObject("rts/idcard/1001_5001.jpg", new byte[] {1, 2, 3});
        ExamServers.setIdCardType("알수없음");

        new IdCardThread(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied, because the looper recycles the original once
                // handleMessage returns.
                result = Message.obtain(msg);
            }
        }, "rts/idcard/1001_5001.jpg", "idcard").run();
        shadowOf(Looper.getMainLooper()).idle();
        IdentityInfo info = (IdentityInfo) result.obj;
        assertEquals(3, info.getStatus());
        // 13 digits of timestamp, then a JPEG data URI whose payload is the stored bytes {1, 2, 3}
        // in Base64, which is "AQID".
        assertTrue(info.getImageData().matches("\\d{13}data:image/jpeg;base64,AQID"));
    }
}
