/*
 * Calls WebViewActivity.setupLayout for every message it handles; the message's what and contents
 * are not read.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

class WebViewMessageHandler extends Handler {
    final WebViewActivity activity;

    WebViewMessageHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.setupLayout();
    }
}
