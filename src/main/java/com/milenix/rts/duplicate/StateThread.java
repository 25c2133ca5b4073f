/*
 * Reports a state change to the exam service once, on its own thread. It sends the apply exam id,
 * the userSno that LoginThread stores in Session.identity, Session.pin under the name "state", the
 * caller's flag and the fixed equipment "a". The reply is ignored, and failures are only printed.
 */
package com.milenix.rts.duplicate;

import android.content.Context;

import app.util.HttpFetcher;
import com.milenix.rts.model.Session;

public class StateThread extends Thread {
    Context context;
    String flag = "";

    public StateThread(Context context, String flag) {
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            HttpFetcher fetcher = new HttpFetcher(context);
            fetcher.addParam("applyexamid", Session.examParams.applyExamId, true);
            fetcher.addParam("usr_sno", Session.identity.userSno, true);
            fetcher.addParam("state", Session.pin, true);
            fetcher.addParam("flag", flag, true);
            fetcher.addParam("equipment", "a", true);
            fetcher.request("https://www.exam-service.example/rts/mobile_state.asp", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
