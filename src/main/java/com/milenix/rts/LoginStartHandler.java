package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

class LoginStartHandler extends Handler{
    final LoginActivity activity;

    LoginStartHandler(final LoginActivity a){
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Any message collapses the layout and clears both inputs' focus.
        this.activity.collapseAnimator.start();
        this.activity.codeEdit.clearFocus();
        this.activity.nameEdit.clearFocus();
    }
}
