/*
 * When the animation it listens to ends, sets the activity's QR layout to GONE, so the view stops
 * taking up layout space.
 */
package com.milenix.rts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginFadeOutListener extends AnimatorListenerAdapter{
    final LoginActivity activity;

    LoginFadeOutListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The adapter's default runs first; hiding waits for the end so the animation plays out.
        super.onAnimationEnd(animation);

        this.activity.qrLayout.setVisibility(View.GONE);
    }
}
