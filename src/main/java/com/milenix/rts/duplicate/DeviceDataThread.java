/*
 * Reports this device to the exam service once, on its own thread. It sends the apply exam id and
 * mType from Session.examParams, the fixed platform tag "And", the model name and the SDK level.
 * The reply is never read, and any failure is only printed.
 */
package com.milenix.rts.duplicate;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.util.HttpFetcher;
import com.milenix.rts.model.Session;

public class DeviceDataThread extends Thread {
    Context context;

    public DeviceDataThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            HttpFetcher fetcher = new HttpFetcher(context);
            fetcher.addParam("applyexamid", Session.examParams.applyExamId, true);
            fetcher.addParam("side_flag", Session.examParams.mType, true);
            fetcher.addParam("device_type", "And", true);
            fetcher.addParam("device_name", Build.MODEL, true);
            // The SDK level goes as a decimal string; for example, 33 is sent as "33".
            fetcher.addParam("device_version", Integer.toString(Build.VERSION.SDK_INT), true);
            fetcher.request("https://www.exam-service.example/rts/device_data.asp", false);
            Log.d("trace", "log");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
