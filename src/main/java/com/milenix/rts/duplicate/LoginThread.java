package com.milenix.rts.duplicate;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

import app.util.HttpFetcher;
import com.milenix.rts.model.Session;

/**
 * Logs in with exam id, member type and name. On isok "1" it fills Session.identity, starts
 * DeviceDataThread and sends 0. Otherwise it sends 1 with the server msg. Any exception sends 99
 * with a fixed text.
 */
public class LoginThread extends Thread {
    private Context context = null;
    private String applyExamId = "";
    private String memberType = "";
    private String name = "";
    private Handler handler = null;

    public LoginThread(Context context, String applyExamId, String memberType, String name, Handler handler) {
        this.context = context;
        this.applyExamId = applyExamId;
        this.memberType = memberType;
        this.name = name;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            HttpFetcher fetcher = new HttpFetcher(context);
            fetcher.addParam("applyexamid", applyExamId, true);
            fetcher.addParam("mtype", memberType, true);
            // The name is the only parameter passed with false.
            fetcher.addParam("kname", name, false);
            String result = fetcher.request("https://www.exam-service.example/rts/userloginmobile.asp", false);

            JSONObject obj = new JSONObject(result);
            String isok = obj.getString("isok");
            if (!TextUtils.isEmpty(isok) && isok.equals("1")) {
                JSONObject obj2 = obj.getJSONObject("result").getJSONObject("content");
                // Every field is read with getString, so a missing key throws. Session.identity is
                // then left partly updated, and message 99 is sent.
                Session.identity.accessKey = obj2.getString("akey");
                Session.identity.userSno = obj2.getString("usr_sno");
                Session.identity.frDate = obj2.getString("frdate");
                Session.identity.channel = obj2.getString("channel");
                Session.identity.identityType = obj2.getString("identity_type");
                Session.identity.readyStatus = obj2.getString("readystatus");
                Session.identity.debugMode = obj2.getString("debugmode");
                Session.identity.remoteType = obj2.getString("remote_type");

                // The device report starts before the handler is told and runs apart from it.
                DeviceDataThread deviceDataThread = new DeviceDataThread(context);
                deviceDataThread.start();

                handler.sendEmptyMessage(0);
            } else {
                String msg = obj.getString("msg");
                handler.sendMessage(handler.obtainMessage(1, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(99, "로그인 처리하는 중 에러가 발생하였습니다."));
        }
    }
}
