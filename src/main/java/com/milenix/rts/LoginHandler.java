/*
 * Dispatches login steps by message code on the handler's thread. Code 0 starts sign-in through
 * loginAws, code 1 shows an error dialog with the text in msg.obj, code 2 opens PhotoActivity for
 * a capture and closes login, and code 99 shows a dialog built with the retry dismiss listener.
 * Other codes are ignored.
 */
package com.milenix.rts;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.util.NetworkUtil;
import com.milenix.rts.customview.CustomDialog;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        CustomDialog dialog;

        switch (msg.what) {
            case 0:
                // When true, the request goes out with signInHandler for both arguments. Otherwise
                // progress closes and showNetworkError takes over with no argument.
                if (NetworkUtil.isConnected(this.activity)) {
                    this.activity.loginAws(this.activity.signInHandler, this.activity.signInHandler);
                } else {
                    this.activity.progressDialog.dismiss();
                    this.activity.showNetworkError(null);
                }
                break;
            case 1:
                // The progress dialog is closed first so it does not stay up beneath the error
                // dialog.
                this.activity.progressDialog.dismiss();

                dialog = new CustomDialog(this.activity);
                // msg.obj must be a String for this code; any other object makes the cast throw.
                dialog.setBodyText((String) msg.obj);
                dialog.setPositiveButton("확인", new LoginErrorDismissClickListener(this, dialog));

                // Showing a dialog on a finishing activity can fail for lack of a valid window, so
                // the show is skipped and the dialog is dropped.
                if (!this.activity.isFinishing())
                    dialog.show();
                break;
            case 2:
                Intent photoIntent = new Intent(this.activity, PhotoActivity.class);
                // Sends onlyCapture true and type "i" as extras; finish() then removes login from
                // the back stack.
                photoIntent.putExtra("onlyCapture", true);
                photoIntent.putExtra("type", "i");
                this.activity.startActivity(photoIntent);
                this.activity.finish();
                break;
            // Unlike code 1, this path leaves the progress dialog untouched.
            case 99:
                dialog = new CustomDialog(this.activity);
                dialog.setBodyText((String) msg.obj);
                dialog.setPositiveButton("확인", new LoginRetryDismissClickListener(this, dialog));

                if (!this.activity.isFinishing())
                    dialog.show();
                break;
        }
    }
}
