/*
 * Application startup blocks onCreate until the AWS mobile client has finished initialising, then
 * keeps the instance reachable from static code.
 */
package com.milenix.rts.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.amazonaws.mobile.client.AWSMobileClient;

import java.util.concurrent.CountDownLatch;

/**
 * Application class: keeps the instance for static access and initialises the AWS mobile client
 * once, waiting until InitCallback reports a result or an error.
 */
public class YbmRtcApplication extends Application {
    public static final String TAG = "YbmRtcApplication";

    private static YbmRtcApplication instance;

    public static YbmRtcApplication getInstance() {
        return instance;
    }

    /**
     * Throws NullPointerException if called before onCreate has set instance.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // One count: the latch opens when InitCallback counts it down, and await has no timeout,
        // so onCreate waits until that happens.
        CountDownLatch latch = new CountDownLatch(1);
        AWSMobileClient.getInstance().initialize(getApplicationContext(), new InitCallback(this, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt is only logged, and startup continues whether or not initialisation
            // finished.
            Log.e(TAG, "onCreate: interrupted while initialising the mobile client", e);
        }
    }
}
