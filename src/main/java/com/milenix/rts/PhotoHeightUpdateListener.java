/*
 * Applies each animated integer value as photoLayout's height in pixels, then requests layout so
 * each frame shows the new height.
 */
package com.milenix.rts;

import android.animation.ValueAnimator;

class PhotoHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PhotoActivity activity;

    PhotoHeightUpdateListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.photoLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
        activity.photoLayout.requestLayout();
    }
}
