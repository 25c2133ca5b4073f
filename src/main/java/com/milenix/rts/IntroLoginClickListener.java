package com.milenix.rts;

import android.view.View;

import c.b.b.v.a.a_2;

import com.milenix.rts.customview.CustomDialog;

class IntroLoginClickListener implements View.OnClickListener {
    final IntroMessageHandler handler;
    final CustomDialog dialog;

    IntroLoginClickListener(IntroMessageHandler handler, CustomDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed before navigating. The intro screen is then finished so it does not
     * stay behind.
     */
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        a_2 navigator = new a_2(this.handler.activity);
        navigator.a(false);
        navigator.a(LoginActivity.class);
        navigator.a();
        this.handler.activity.finish();
    }
}
