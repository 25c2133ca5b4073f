/*
 * On any message, resets the Session objects through initServices, opens LoginActivity and calls
 * finishAffinity, which finishes this activity and those below it in the same task.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

import common.ui.activity.navigation.launcher.ActivityNavigator;

class WebViewLogoutHandler extends Handler {
    final WebViewActivity activity;

    WebViewLogoutHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.initServices();

        ActivityNavigator navigator = new ActivityNavigator(this.activity);
        navigator.setClearTask(false);
        navigator.setTarget(LoginActivity.class);
        navigator.start();

        this.activity.finishAffinity();
    }
}
