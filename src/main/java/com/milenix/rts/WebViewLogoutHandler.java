package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

import c.b.b.v.a.a_2;

class WebViewLogoutHandler extends Handler {
    final WebViewActivity activity;

    WebViewLogoutHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.initServices();

        a_2 navigator = new a_2(this.activity);
        navigator.a(false);
        navigator.a(LoginActivity.class);
        navigator.a();

        this.activity.finishAffinity();
    }
}
