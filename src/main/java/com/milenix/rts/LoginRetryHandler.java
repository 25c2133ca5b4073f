/*
 * Handles sign-in results on the handler's thread. Code 0 calls loginAws again while
 * signInRetryCount is below 3; otherwise it resets the counter and shows the login error. Code 1
 * closes any showing progress dialog and moves on to BranchActivity.
 */
package com.milenix.rts;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoginRetryHandler extends Handler{
    final LoginActivity activity;

    LoginRetryHandler(final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 0:
                // Retry up to three times before giving up
                if(this.activity.signInRetryCount < 3){
                    this.activity.signInRetryCount++;
                    this.activity.loginAws(this.activity.signInHandler, this.activity.signInHandler);
                } else {
                    // Resetting to zero gives a later attempt the full set of retries again.
                    this.activity.signInRetryCount = 0;
                    this.activity.showLoginError();
                }
                break;
            case 1:
                // The null and isShowing checks let this run whether or not a progress dialog was
                // ever created or is still visible.
                if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing())
                    this.activity.progressDialog.dismiss();

                // Navigation is skipped when the activity is already finishing.
                if(!this.activity.isFinishing()) {
                    this.activity.startActivity(new Intent(this.activity, BranchActivity.class));
                    this.activity.finish();
                }
                break;
        }
    }
}
