/*
 * Sends an ID card image to the recognition service and turns the reply into an IdentityInfo for
 * the handler. The image travels with a millisecond timestamp in front of it, and the same
 * timestamp is passed to requestWithTimestamp. Every reply field is decrypted with CipherUtil. Any
 * errorCode gives message 1. A card type of "알수없음" takes a face-only path with status 3. Otherwise
 * a second phase fills in card type, image, birth date, name and expiry. Success always arrives as
 * message 0 with the info object. Message 3 reports failures in the first phase, and message 2
 * reports failures in the second.
 */
package com.milenix.rts.duplicate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import app.util.CipherUtil;
import app.util.HttpFetcher;
import com.milenix.rts.model.IdentityInfo;

public class IdCardThread extends Thread {
    private Handler handler = null;
    private Context context = null;
    private String imageData = "";
    private String imageKind = "";

    public IdCardThread(Context context, Handler handler, String imageData, String imageKind) {
        this.context = context;
        this.handler = handler;
        this.imageData = imageData;
        this.imageKind = imageKind;
    }

    /**
     * Gives "" for null or empty input and also when UTF-8 is unsupported. A malformed percent
     * sequence makes URLDecoder throw IllegalArgumentException, which is not caught here.
     */
    private String decodeUrl(String target) {
        if (!TextUtils.isEmpty(target)) {
            try {
                return URLDecoder.decode(target, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void run() {
        // Declared outside the first try so that the second phase can use them. Each path out of
        // the first try that leaves them unset returns, so they are set whenever control reaches
        // the second try.
        JSONObject obj;
        IdentityInfo info;
        try {
            long timestamp = System.currentTimeMillis();
            HttpFetcher fetcher = new HttpFetcher(context);
            // The timestamp is joined to the image as text; for example, 1234567890123 and "AAA"
            // give "1234567890123AAA".
            fetcher.addBodyParam("imageContent", timestamp + imageData, true);
            fetcher.addBodyParam("imageKind", imageKind, true);
            String result = fetcher.requestWithTimestamp("https://recognition-api.example/ai-service/idcard/v2/recognition", false, true, timestamp);
            obj = new JSONObject(result);
            info = new IdentityInfo();
            if (!obj.isNull("errorCode")) {
                handler.sendEmptyMessage(1);
                return;
            }
            // 신분증 종류를 알 수 없으면 얼굴 이미지만 확인합니다.
            if (decryptField(obj.getString("idCard")).equals("알수없음")) {
                String imagefaceContent = decryptField(obj.getString("imagefaceContent"));
                // isTimestampValid throws on a value shorter than 13 characters or with a
                // non-numeric prefix. That lands in the catch below as message 3. The substring
                // test requires content after the 13-character prefix.
                if (isTimestampValid(imagefaceContent) && !imagefaceContent.substring(13, imagefaceContent.length()).equals("")) {
                    info.setStatus(3);
                    info.setImageData(decryptField(obj.getString("imagefaceContent")));
                    Message toMain = handler.obtainMessage();
                    toMain.what = 0;
                    toMain.obj = info;
                    handler.sendMessage(toMain);
                    return;
                } else {
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
            return;
        }
        try {
            // decodeUrl does not return null, so the switch cannot throw on a null string. Any
            // value other than the three listed leaves the status at -1.
            String ic = decodeUrl(decryptField(obj.getString("idCard")));
            int idStatus = -1;
            switch (ic) {
                case "주민등록증":
                    idStatus = 0;
                    break;
                case "운전면허증":
                    idStatus = 1;
                    break;
                case "여권":
                    idStatus = 2;
                    break;
            }
            info.setStatus(idStatus);

            String tmp = decryptField(obj.getString("imageContent"));
            // An expired or unparsable prefix in the main image throws, and the outer catch sends
            // message 2.
            if (isTimestampValid(tmp)) {
                info.setImageData(tmp.substring(13, tmp.length()));
            } else {
                throw new Exception();
            }

            try {
                tmp = decryptField(obj.getString("nidNumber"));
                // Keeps the first six characters. A value shorter than six throws, and the birth
                // date becomes "".
                tmp = tmp.substring(0, 6);
                info.setBirthDate(tmp);
            } catch (Exception e) {
                info.setBirthDate("");
            }

            try {
                // The name is URL-decoded and then encrypted again with CipherUtil.encryptText
                // before it is stored. An empty result or any failure stores "".
                tmp = decodeUrl(decryptField(obj.getString("nameKor")));
                if (!TextUtils.isEmpty(tmp)) {
                    info.setEncryptedName(CipherUtil.encryptText(context, tmp));
                } else {
                    info.setEncryptedName("");
                }
            } catch (Exception e) {
                info.setEncryptedName("");
            }

            try {
                tmp = decryptField(obj.getString("dateOfIssue"));
            } catch (Exception e) {

            }
            try {
                // tmp is overwritten here, so the value decrypted from dateOfIssue is not stored
                // anywhere.
                tmp = decryptField(obj.getString("dateOfExpire"));
                info.setExpireDate(tmp);
            } catch (Exception e) {
                info.setExpireDate("");
            }

            Message toMain = handler.obtainMessage();
            toMain.what = 0;
            toMain.obj = info;
            handler.sendMessage(toMain);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            } catch (Exception e2) {
                e2.printStackTrace();
                handler.sendEmptyMessage(3);
            }
        }
    }

    private String decryptField(String field) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return CipherUtil.decrypt(context, field);
    }

    // 앞 13자리(ms 타임스탬프)가 10초 이내인지 확인합니다.
    private boolean isTimestampValid(String ts) {

        // Reads the first 13 characters as epoch milliseconds and throws if they are missing or
        // not digits.
        long requestTime = Long.parseLong(ts.substring(0, 13));
        long nowTime = System.currentTimeMillis();

        long maxDiff = 10000;
        // Only an upper bound is checked, so a stamp from the future also passes. For example,
        // with requestTime 1000000 the result is true while now is below 1010000.
        if (nowTime < requestTime + maxDiff) {
            return true;
        }
        return false;
    }
}
