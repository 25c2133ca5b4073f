/*
 * Animation listener for PhotoActivity that makes photoLayout visible as soon as an animation
 * starts and makes picLayout visible only once it ends, so the second layout appears after the
 * motion finishes.
 */
package com.milenix.rts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PhotoAnimatorListener extends AnimatorListenerAdapter {
    final PhotoActivity activity;

    PhotoAnimatorListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.activity.photoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.picLayout.setVisibility(View.VISIBLE);
    }
}
