/*
 * Logs the mobile client's initialization outcome and releases a latch, so a thread waiting on
 * that latch resumes whether initialization succeeded or failed.
 */
package com.milenix.rts.application;

import android.util.Log;

import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;

import java.util.concurrent.CountDownLatch;

import common.util.text.format.TextHelper;

class InitCallback implements Callback<UserStateDetails> {
    final CountDownLatch latch;

    InitCallback(YbmRtcApplication application, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onResult(UserStateDetails result) {
        Log.d(YbmRtcApplication.TAG, TextHelper.builder("onResult: user state: ").append(result.getUserState()).toString());
        // Both the result and the error path count down, so a waiter never blocks forever on
        // either outcome.
        latch.countDown();
    }

    @Override
    public void onError(Exception e) {
        Log.e(YbmRtcApplication.TAG, "onError: Initialization error of the mobile client", e);
        latch.countDown();
    }
}
