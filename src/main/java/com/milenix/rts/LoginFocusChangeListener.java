package com.milenix.rts;

import android.view.View;

class LoginFocusChangeListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginFocusChangeListener(LoginActivity a){
        this.activity = a;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Runs on both gaining and losing focus; the flag is not passed on.
        LoginActivity.toggleQrLayout(this.activity);
    }
}
