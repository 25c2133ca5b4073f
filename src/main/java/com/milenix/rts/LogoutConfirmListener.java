/*
 * Confirm handler of the logout alert: it closes the dialog, resets services, starts LoginActivity
 * without clearing the task, then finishes the affinity's activities. These are the same steps as
 * WebViewActivity.moveToLogin.
 */
package com.milenix.rts;

import android.view.View;

import common.ui.activity.navigation.launcher.ActivityNavigator;

class LogoutConfirmListener implements View.OnClickListener {
    final WebViewActivity activity;
    LogoutConfirmListener(WebViewActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.customDialog.dismiss();
        activity.initServices();
        ActivityNavigator navigator = new ActivityNavigator(activity);
        navigator.setClearTask(false);
        navigator.setTarget(LoginActivity.class);
        navigator.start();
        activity.finishAffinity();
    }
}
