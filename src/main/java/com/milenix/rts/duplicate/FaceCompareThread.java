/*
 * Sends one face comparison to the compare service and starts FaceCompareTask with the reply. The
 * request is built from a single timestamp: run encrypts it into the auth header, and body adds it
 * in front of targetKey before encrypting the target image. The body also carries the key, a fixed
 * bucket name and savePath. A successful call raises Session.faceCompareCount before the reply is
 * read.
 */
package com.milenix.rts.duplicate;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.util.CipherUtil;
import com.milenix.rts.model.Session;

/**
 * Posts a face comparison request. On HTTP 200 it hands the response body to FaceCompareTask. Any
 * other status, or a failed request, sends message 4.
 */
public class FaceCompareThread extends Thread {
    /**
     * key and savePath go into the body and are also handed to FaceCompareTask; targetKey appears
     * only in encrypted form.
     */
    private String key = "";
    private String targetKey = "";
    private String savePath = "";

    private Handler handler = null;
    private Context context = null;

    public FaceCompareThread(Context context, Handler handler, String key, String targetKey, String savePath) {
        this.context = context;
        this.handler = handler;
        this.key = key;
        this.targetKey = targetKey;
        this.savePath = savePath;
    }

    /**
     * Returns the JSON text only if every put succeeds. If one throws, body is still "" and an
     * empty body is posted.
     */
    private String body(long timestamp) {
        String body = "";

        JSONObject obj = new JSONObject();
        try {
            obj.put("bucket", "sample-bucket-01");
            obj.put("key", key);
            // The timestamp is prefixed to the targetKey before encryption. For example,
            // 1234567890123 and "abc" give "1234567890123abc".
            obj.put("targetImage", CipherUtil.encrypt(context, timestamp + targetKey));
            obj.put("targetSaveBucket", "sample-bucket-01");
            obj.put("targetSavePath", savePath);
            body = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void run() {
        try {

            // The clock is read once so that the header and the body carry the same value; a
            // second read could give a different millisecond.
            long timestamp = System.currentTimeMillis();
            URL url = new URL("https://compare-api.example/ai-service/aws/comparefaces/v4");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("auth", CipherUtil.encrypt(context,Long.toString(timestamp)));
            con.setDoInput(true);
            con.setDoOutput(true);

            // The body is written and the stream closed before getResponseCode, which sends the
            // request and waits for the status.
            OutputStream os = con.getOutputStream();
            os.write(body(timestamp).getBytes());
            os.flush();
            os.close();

            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The count goes up before the reply is read. If reading then throws, the call is
                // still counted and the catch also sends message 4.
                Session.faceCompareCount++;
                InputStream is = con.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                // Copies the reply in chunks of at most 1024 bytes until read returns -1; a
                // 2500-byte reply takes at least three reads.
                while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }
                is.close();
                // new String decodes the bytes with the platform default charset.
                new FaceCompareTask(context, handler, key, savePath, new String(baos.toByteArray())).start();
            } else {
                handler.sendEmptyMessage(4);
            }
            // disconnect sits inside the try, so it is skipped when any earlier step throws.
            con.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(4);
        }
    }
}
