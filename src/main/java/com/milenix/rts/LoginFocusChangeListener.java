/*
 * On any focus change of the watched view, gained or lost alike, calls
 * LoginActivity.toggleQrLayout with the stored activity.
 */
package com.milenix.rts;

import android.view.View;

class LoginFocusChangeListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginFocusChangeListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LoginActivity.toggleQrLayout(this.activity);
    }
}
