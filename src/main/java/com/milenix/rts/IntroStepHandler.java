package com.milenix.rts;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import common.ui.activity.navigation.launcher.ActivityNavigator;

class IntroStepHandler extends Handler {
    final IntroActivity activity;

    IntroStepHandler(IntroActivity intro) {
        activity = intro;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // A null or hidden progress dialog is tolerated.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // 1 opens BranchActivity, 0 retries sign-in, and 2 goes to LoginActivity.
        if (msg.what == 1) {
            activity.startActivity(new Intent(activity, BranchActivity.class));
            activity.finish();

        } else if (msg.what == 0) {
            // retryCount values 0, 1 and 2 each allow one more attempt, so there are at most three
            // retries. The count is then reset to 0 and the login error is shown. The intro stays
            // open for both.
            if (activity.retryCount < 3) {
                activity.retryCount++;
                activity.loginAws(activity.notifyHandler, activity.notifyHandler);
            } else {
                activity.retryCount = 0;
                activity.showLoginError();
            }
            return;
        } else if (msg.what == 2) {
            ActivityNavigator navigator = new ActivityNavigator(activity);
            navigator.setClearTask(false);
            navigator.setTarget(LoginActivity.class);
            navigator.start();
        }
        activity.finish();
    }
}
