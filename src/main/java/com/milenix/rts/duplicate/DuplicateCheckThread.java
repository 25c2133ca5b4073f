package com.milenix.rts.duplicate;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import app.util.HttpFetcher;
import app.util.NetworkUtil;
import com.milenix.rts.model.Session;

/**
 * Single polling thread. Every 10 seconds it asks the server whether this user's access key is
 * still accepted.
 */
public class DuplicateCheckThread extends Thread {
    private volatile boolean running = false;
    private static DuplicateCheckThread instance = null;
    private Context context = null;

    private DuplicateCheckThread(Context context) {
        this.context = context;
        // Runs as a daemon so it never keeps the process alive.
        this.setDaemon(true);
        running = true;
    }

    public static DuplicateCheckThread getInstance(Context context) {
        if (instance == null) {
            instance = new DuplicateCheckThread(context);
        }
        return instance;
    }

    /**
     * Clears the instance's flag and the instance. A later getInstance builds a new thread, which
     * has to be started again.
     */
    public static void stopChecking() {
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
                    fetcher.addParam("akey", Session.identity.accessKey, true);
                    fetcher.addParam("usr_sno", Session.identity.userSno, true);
                    fetcher.addParam("os", Session.examParams.mType, true);

                    // When NetworkUtil.isConnected(context) is false, no request is made and the loop
                    // only waits.
                    if (NetworkUtil.isConnected(context)) {
                        String result = fetcher.request("https://www.exam-service.example/rts/duplication_check.asp", false);
                        JSONObject obj = new JSONObject(result);
                        String isok = obj.getString("isok");
                        // Any isok other than "1" is reported, and ends polling, only when
                        // importance is 100 (IMPORTANCE_FOREGROUND); in the background polling goes
                        // on, so it is reported once the app is in front again.
                        if (TextUtils.isEmpty(isok) || !isok.equals("1")) {
                            boolean isAppOnForeground = false;
                            ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
                            ActivityManager.getMyMemoryState(appProcessInfo);
                            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                isAppOnForeground = true;
                            }
                            if (isAppOnForeground) {
                                Intent intent = new Intent();
                                intent.setAction("com.milenix.rts.duplicate");
                                intent.putExtra("msg", obj.getString("msg"));
                                context.sendBroadcast(intent);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed or malformed check is skipped; the next one tries again.
                    e.printStackTrace();
                }
                Thread.sleep(10000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
