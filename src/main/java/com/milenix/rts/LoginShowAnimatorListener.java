/*
 * Makes the QR layout visible as soon as its animation starts, so any size change animated on it
 * shows from the first frame.
 */
package com.milenix.rts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginShowAnimatorListener extends AnimatorListenerAdapter{
    final LoginActivity activity;

    LoginShowAnimatorListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        this.activity.qrLayout.setVisibility(View.VISIBLE);
    }
}
