package com.milenix.rts.duplicate;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import app.util.HttpFetcher;
import app.util.NetworkUtil;
import com.milenix.rts.model.Session;

/**
 * Polls the ready status every second. It broadcasts com.milenix.rts.readystatus only when the
 * value changes.
 */
public class ReadyStatusThread extends Thread {
    private static ReadyStatusThread instance = null;
    private volatile boolean running = false;

    private Context context = null;

    /**
     * Public constructor, so it can be called without getInstance. Every instance sets its own
     * running flag.
     */
    public ReadyStatusThread(Context context) {
        this.context = context;
        running = true;
    }

    public static ReadyStatusThread getInstance(Context context) {
        if (instance == null) {
            instance = new ReadyStatusThread(context);
        }
        return instance;
    }

    /**
     * Stops the singleton's loop; a new poller built afterwards does not restart it.
     */
    public static void stopPolling() {
        if (instance != null) {
            instance.running = false;
        }
        instance = null;
    }

    @Override
    public void run() {
        try {
            while (running) {
                try {
                    HttpFetcher fetcher = new HttpFetcher(context);
                    fetcher.addParam("applyexamid", Session.examParams.applyExamId, true);
                    if (NetworkUtil.isConnected(context)) {
                        String result = fetcher.request("https://www.exam-service.example/rts/ready_data.asp", false);
                        JSONObject obj = new JSONObject(result);
                        if (obj.getString("isok").equals("1")) {
                            // Session is updated before the broadcast, so receivers that read
                            // Session.identity.readyStatus see the new value.
                            if (!Session.identity.readyStatus.equals(obj.getString("readystatus"))) {
                                Session.identity.readyStatus = obj.getString("readystatus");

                                Intent intent = new Intent();
                                intent.setAction("com.milenix.rts.readystatus");
                                context.sendBroadcast(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed or malformed poll is skipped; the next one tries again.
                    e.printStackTrace();
                }
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
