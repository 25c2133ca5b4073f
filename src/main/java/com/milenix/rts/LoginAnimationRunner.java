package com.milenix.rts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Only builds the two animator sets and starts neither of them.
 */
class LoginAnimationRunner implements Runnable {
    final LoginActivity loginActivity;

    LoginAnimationRunner(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void run() {
        final int offset = 200;
        // Before qrLayout has been measured this is 0, and both animations then run between 0 and
        // 1.
        final int qrHeight = loginActivity.qrLayout.getMeasuredHeight();

        // Shrinks the height down to 1 px; the listeners below apply each value and react to the
        // animation's end.
        ValueAnimator h1 = ValueAnimator.ofInt(qrHeight, 1);
        h1.setDuration(offset);
        h1.addUpdateListener(new LoginHeightUpdateListener(loginActivity));
        h1.addListener(new LoginFadeOutListener(loginActivity));

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(loginActivity.qrLayout, "alpha", 1f, 0f);
        fadeOut.setDuration(offset);
        loginActivity.expandAnimator = new AnimatorSet();
        // with() runs the height change and the fade together over the same 200 ms.
        loginActivity.expandAnimator.play(h1).with(fadeOut);

        // QR 영역을 다시 펼칠 때
        ValueAnimator h2 = ValueAnimator.ofInt(1, qrHeight);
        // The reverse pair grows the layout from 1 px back to the measured height while fading it
        // in.
        h2.setDuration(offset);
        h2.addUpdateListener(new LoginHeightAnimatorListener(loginActivity));
        h2.addListener(new LoginShowAnimatorListener(loginActivity));

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(loginActivity.qrLayout, "alpha", 0f, 1f);
        fadeIn.setDuration(offset);
        loginActivity.collapseAnimator = new AnimatorSet();
        loginActivity.collapseAnimator.play(h2).with(fadeIn);
    }
}
