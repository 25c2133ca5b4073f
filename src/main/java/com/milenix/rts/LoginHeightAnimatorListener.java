/*
 * On each animation frame, copies the animator's current value into the QR layout's height and
 * asks for a new layout pass.
 */
package com.milenix.rts;

import android.animation.ValueAnimator;

class LoginHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
    final LoginActivity activity;

    LoginHeightAnimatorListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Integer values, as ValueAnimator.ofInt does; a
        // float animator would make it throw.
        this.activity.qrLayout.getLayoutParams().height = (int)animation.getAnimatedValue();
        this.activity.qrLayout.requestLayout();
    }
}
