package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    @Test
    public void encryptedTextDecryptsBackAndEncryptIsItsUrlForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String cipherText = CipherUtil.encryptText(context, "홍길동 1001S");
        assertNotEquals("홍길동 1001S", cipherText);
        assertEquals("홍길동 1001S", CipherUtil.decrypt(context, cipherText));
        assertEquals(cipherText, URLDecoder.decode(CipherUtil.encrypt(context, "홍길동 1001S"), "UTF-8"));
        assertEquals("", CipherUtil.decrypt(context, ""));
    }
}
