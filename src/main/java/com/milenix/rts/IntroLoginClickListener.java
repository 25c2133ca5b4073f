/*
 * Click handler for the intro's notice dialog: it dismisses the dialog, opens LoginActivity
 * without clearing the task and then finishes the intro activity so Back does not return to it.
 */
package com.milenix.rts;

import android.view.View;

import common.ui.activity.navigation.launcher.ActivityNavigator;

import com.milenix.rts.customview.CustomDialog;

class IntroLoginClickListener implements View.OnClickListener {
    final IntroMessageHandler handler;
    final CustomDialog dialog;

    IntroLoginClickListener(IntroMessageHandler handler, CustomDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        ActivityNavigator navigator = new ActivityNavigator(this.handler.activity);
        navigator.setClearTask(false);
        navigator.setTarget(LoginActivity.class);
        navigator.start();
        this.handler.activity.finish();
    }
}
