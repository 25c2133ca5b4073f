package com.milenix.rts.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milenix.rts.model.IdentityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.CipherUtil;
import server.ExamServers;

@RunWith(RobolectricTestRunner.class)
public class IdCardThreadTest {
    static final String KEY = "rts/idcard/1001_5001.jpg";
    final Context context = RuntimeEnvironment.getApplication();
    Message result;

    @Before
    public void setUp() {
        ExamServers.start();
        ExamServers.reset();
        ExamServers.putObject(KEY, new byte[] {1, 2, 3});
    }

    private Message recognize(String key) {
        new IdCardThread(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result = Message.obtain(msg);
            }
        }, key, "idcard").run();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void cardTypesMapToStatusAndFieldsAreRead() throws Exception {
        String[] types = {"주민등록증", "운전면허증", "여권"};
        for (int status = 0; status < types.length; status++) {
            ExamServers.setIdCardType(types[status]);
            Message msg = recognize(KEY);
            IdentityInfo info = (IdentityInfo) msg.obj;
            assertEquals(0, msg.what);
            assertEquals(status, info.getStatus());
            assertEquals("900101", info.getFromDate());
            assertEquals("홍길동", CipherUtil.decrypt(context, info.getUserSerial()));
            assertEquals("20301231", info.getUserName());
            assertEquals("data:image/jpeg;base64,AQID", info.getConfirmed());
        }
    }

    @Test
    public void unknownCardKeepsTimestampedFaceImageAndMissingImageIsAnError() {
        ExamServers.setIdCardType("알수없음");
        IdentityInfo info = (IdentityInfo) recognize(KEY).obj;
        assertEquals(3, info.getStatus());
        assertTrue(info.getConfirmed().matches("\\d{13}data:image/jpeg;base64,AQID"));

        assertEquals(1, recognize("rts/idcard/1001_missing.jpg").what);
    }
}
