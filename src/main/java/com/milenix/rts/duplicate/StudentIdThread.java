/*
 * Uploads the ID details of a user with kind "i" and reports the result to the handler. Message 0
 * means isok was "1". Message 1 carries the server's msg. Message 2 carries one of two fixed
 * texts, depending on where it failed.
 */
package com.milenix.rts.duplicate;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpFetcher;

public class StudentIdThread extends Thread {
    private String usrSno;
    private String idType;
    private String koreanName;
    private String birth;
    private String expire;
    private Context context = null;
    private Handler handler = null;

    public StudentIdThread(Context context, Handler handler, String usrSno, String idType, String koreanName, String birth, String expire) {
        this.context = context;
        this.handler = handler;
        this.usrSno = usrSno;
        this.idType = idType;
        this.koreanName = koreanName;
        this.birth = birth;
        this.expire = expire;
    }

    @Override
    public void run() {
        try {
            HttpFetcher fetcher = new HttpFetcher(context);
            fetcher.addParam("kind", "i", true);
            fetcher.addParam("usr_sno", usrSno, true);
            fetcher.addParam("idtype", idType, true);
            fetcher.addParam("kname", koreanName, true);
            fetcher.addParam("birth", birth, true);
            fetcher.addParam("expire", expire, true);
            String result = fetcher.request("https://www.exam-service.example/rts/student_identification.asp", false);

            JSONObject obj = new JSONObject(result);
            // The inner catch covers a reply that parses but lacks isok, or lacks msg on refusal.
            // A request error or an unparsable reply skips it and reaches the outer catch instead,
            // which sends message 2 with the other text.
            try {
                if (obj.getString("isok").equals("1")) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendMessage(handler.obtainMessage(1, obj.getString("msg")));
                }
            } catch (JSONException e) {
                handler.sendMessage(handler.obtainMessage(2, "정보 업로드를 처리하지 못했습니다."));
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(2, "신분증정보를 전송하지 못했습니다."));
        }
    }
}
