/*
 * On any message, re-initializes the activity's services and opens LoginActivity with
 * setClearTask(false). It then calls finishAffinity, which closes this activity and those below it
 * in the task with the same affinity.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

import common.ui.activity.navigation.launcher.ActivityNavigator;

class SessionExpiredHandler extends Handler {

    final PhotoActivity activity;

    SessionExpiredHandler(PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.initServices();
        ActivityNavigator navigator = new ActivityNavigator(activity);
        navigator.setClearTask(false);
        navigator.setTarget(LoginActivity.class);
        navigator.start();
        activity.finishAffinity();
    }
}
