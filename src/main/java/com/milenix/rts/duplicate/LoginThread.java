/*
 * Logs a user in on a background thread. It sends the apply exam id, the member type and the name.
 * When isok is "1", it copies eight fields of result.content into Session.identity, starts
 * DeviceDataThread, and then sends message 0. Because of that order, the handler sees the new
 * identity values. A refusal sends message 1 with the server's msg. Any exception sends message 99
 * with a fixed error text.
 */
package com.milenix.rts.duplicate;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

import app.util.HttpFetcher;
import com.milenix.rts.model.Session;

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
            // The name is added with false as the last argument, unlike every other parameter.
            fetcher.addParam("kname", name, false);
            String result = fetcher.request("https://www.exam-service.example/rts/userloginmobile.asp", false);

            JSONObject obj = new JSONObject(result);
            String isok = obj.getString("isok");
            if (!TextUtils.isEmpty(isok) && isok.equals("1")) {
                // A missing key throws JSONException and leads to message 99. Fields assigned
                // before the missing key keep their new values in Session.identity.
                JSONObject content = obj.getJSONObject("result").getJSONObject("content");
                Session.identity.accessKey = content.getString("akey");
                Session.identity.userSno = content.getString("usr_sno");
                Session.identity.frDate = content.getString("frdate");
                Session.identity.channel = content.getString("channel");
                Session.identity.identityType = content.getString("identity_type");
                Session.identity.readyStatus = content.getString("readystatus");
                Session.identity.debugMode = content.getString("debugmode");
                Session.identity.remoteType = content.getString("remote_type");

                new DeviceDataThread(context).start();

                handler.sendEmptyMessage(0);
            } else {
                handler.sendMessage(handler.obtainMessage(1, obj.getString("msg")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(99, "로그인 처리하는 중 에러가 발생하였습니다."));
        }
    }
}
