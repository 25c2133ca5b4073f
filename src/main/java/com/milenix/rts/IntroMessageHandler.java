/*
 * Handles the intro screen's messages: what 0 starts the AWS sign-in when a network is available,
 * what 1 shows a message whose button leads to the login screen, and what 99 shows a plain
 * message. Every other code is ignored.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

import app.util.NetworkUtil;
import com.milenix.rts.customview.CustomDialog;

class IntroMessageHandler extends Handler {
    final IntroActivity activity;

    IntroMessageHandler(IntroActivity intro) {
        activity = intro;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 0) {
            if (NetworkUtil.isConnected(this.activity)) {
                // The same notifyHandler receives both the success and the error results.
                this.activity.loginAws(this.activity.notifyHandler, this.activity.notifyHandler);
            } else {
                this.activity.progressDialog.dismiss();
                // With no network the progress dialog closes, and the error dialog gets no handler
                // to notify.
                this.activity.showNetworkError(null);
            }
        } else if (msg.what == 1) {
            this.activity.progressDialog.dismiss();

            CustomDialog customDialog = new CustomDialog(this.activity);
            customDialog.setBodyText((String) msg.obj);
            customDialog.setPositiveButton("확인", new IntroLoginClickListener(this, customDialog));

            if (!this.activity.isFinishing()) {
                customDialog.show();
            }
        } else if (msg.what == 99) {
            // Unlike what 1, this branch leaves the progress dialog as it is.
            CustomDialog customDialog = new CustomDialog(this.activity);
            customDialog.setBodyText((String) msg.obj);
            customDialog.setPositiveButton("확인", new IntroDismissClickListener(this, customDialog));

            if (!this.activity.isFinishing()) {
                customDialog.show();
            }
        }
    }
}
