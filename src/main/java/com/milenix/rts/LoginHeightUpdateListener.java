/*
 * Applies each animated integer value as qrLayout's height in pixels, then requests layout so each
 * frame shows the new height.
 */
package com.milenix.rts;

import android.animation.ValueAnimator;

class LoginHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoginActivity activity;

    LoginHeightUpdateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.qrLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
        activity.qrLayout.requestLayout();
    }
}
