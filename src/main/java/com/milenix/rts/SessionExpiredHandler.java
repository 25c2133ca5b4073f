package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

import c.b.b.v.a.a_2;

/**
 * Any message ends the session and returns to LoginActivity.
 */
class SessionExpiredHandler extends Handler {

    final PhotoActivity activity;

    SessionExpiredHandler(PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // The session is cleared before navigating. finishAffinity then closes every activity in
        // this task.
        activity.clearSession();
        a_2 navigator = new a_2(activity);
        navigator.a(false);
        navigator.a(LoginActivity.class);
        navigator.a();
        activity.finishAffinity();
    }
}
