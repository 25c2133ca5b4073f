/*
 * Runs one notice request on a new background thread and sends the outcome back through a Handler
 * bound to the main looper. start adds the app code and OS type as encrypted form fields and posts
 * them with HttpFetcher. When the reply's isok field is "1", it copies the listed keys from the
 * result object into a map. Any network, status or JSON failure is only logged and leaves the map
 * null, so the posted runnable skips the notice callback.
 */
package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;

import app.util.HttpFetcher;

/**
 * Reads the app notice from the exam service on a background thread and reports it on the main
 * thread: onNoticeAction when there is a notice, then onComplete always.
 */
public class UpdateChecker {
    /**
     * optString turns an absent key into an empty string instead of dropping it, so a delivered
     * map always holds all five keys.
     */
    private static final String[] NOTICE_KEYS = {"noticeMsg", "posiBtn", "negaBtn", "posiAction", "negaAction"};

    private final Context context;
    private final UpdateListener listener;
    /**
     * Bound to the main looper, so work posted from the worker thread runs where listener code may
     * touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateChecker(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Fetches the notice for the app code and OS type. */
    public void start(final String appCode, final String osType) {
        new Thread() {
            @Override
            public void run() {
                HashMap<String, String> notice = null;
                try {
                    HttpFetcher fetcher = new HttpFetcher(context);
                    fetcher.addParam("appcode", appCode, true);
                    fetcher.addParam("ostype", osType, true);
                    // false selects POST, so the fields go in the request body. A status other
                    // than 200 throws inside send and ends up in the catch below.
                    JSONObject obj = new JSONObject(fetcher.request("https://www.exam-service.example/rts/notice.asp", false));
                    if ("1".equals(obj.optString("isok"))) {
                        JSONObject result = obj.getJSONObject("result");
                        notice = new HashMap<>();
                        for (String key : NOTICE_KEYS) {
                            notice.put(key, result.optString(key));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the anonymous Runnable can capture only
                // effectively final variables.
                final HashMap<String, String> data = notice;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            listener.onNoticeAction(data);
                        }
                        listener.onComplete();
                    }
                });
            }
        }.start();
    }
}
