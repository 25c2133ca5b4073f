/*
 * Sets each animated value as the photo layout's height in pixels and requests a layout pass; the
 * animator must yield Integer values or the cast fails.
 */
package com.milenix.rts;

import android.animation.ValueAnimator;

class PhotoHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final PhotoActivity activity;

    PhotoHeightAnimatorListener(PhotoActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.photoLayout.getLayoutParams().height = (Integer)valueAnimator.getAnimatedValue();
        activity.photoLayout.requestLayout();
    }
}
