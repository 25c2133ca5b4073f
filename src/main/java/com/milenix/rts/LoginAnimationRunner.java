/*
 * Builds, but does not start, two AnimatorSets on LoginActivity for collapsing and expanding
 * qrLayout. Each set plays a 200 ms height animation together with an alpha fade. Hiding runs from
 * the measured height down to 1 with alpha 1 to 0, and showing reverses both. The height comes
 * from getMeasuredHeight when run() executes, so it is 0 if qrLayout has not been measured yet.
 * The attached listeners apply each height frame and handle the start and end of each animation.
 */
package com.milenix.rts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

class LoginAnimationRunner implements Runnable {
    final LoginActivity loginActivity;

    LoginAnimationRunner(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void run() {
        final int duration = 200;
        final int qrHeight = loginActivity.qrLayout.getMeasuredHeight();

        ValueAnimator shrinkHeight = ValueAnimator.ofInt(qrHeight, 1);
        shrinkHeight.setDuration(duration);
        shrinkHeight.addUpdateListener(new LoginHeightUpdateListener(loginActivity));
        shrinkHeight.addListener(new LoginFadeOutListener(loginActivity));

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(loginActivity.qrLayout, "alpha", 1f, 0f);
        fadeOut.setDuration(duration);
        loginActivity.hideQrAnimator = new AnimatorSet();
        loginActivity.hideQrAnimator.play(shrinkHeight).with(fadeOut);

        // QR 영역을 다시 펼칠 때
        ValueAnimator growHeight = ValueAnimator.ofInt(1, qrHeight);
        growHeight.setDuration(duration);
        growHeight.addUpdateListener(new LoginHeightAnimatorListener(loginActivity));
        growHeight.addListener(new LoginShowAnimatorListener(loginActivity));

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(loginActivity.qrLayout, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        loginActivity.showQrAnimator = new AnimatorSet();
        loginActivity.showQrAnimator.play(growHeight).with(fadeIn);
    }
}
