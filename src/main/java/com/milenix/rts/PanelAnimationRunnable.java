/*
 * Builds two animator sets on the activity for photoLayout but does not start them; both use the
 * layout's measured height at run time. guideAnimatorSet grows the height from 1 to that value
 * while fading in. captureAnimatorSet shrinks it back to 1 while fading out, each over 200 ms.
 */
package com.milenix.rts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

class PanelAnimationRunnable implements Runnable {

    private final CaptureStateCallback owner;

    PanelAnimationRunnable(CaptureStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PhotoActivity activity = owner.activity;

        // If photoLayout has not been measured yet, this is 0, and both animations run between 1
        // and 0.
        int height = activity.photoLayout.getMeasuredHeight();

        if (activity.guideAnimatorSet != null && activity.captureAnimatorSet != null) {
            activity.guideAnimatorSet = null;
            activity.captureAnimatorSet = null;
        }
        // The height starts at 1 rather than 0; a height of 600, for example, animates from 1 to
        // 600 over 200 ms.
        ValueAnimator growHeight = ValueAnimator.ofInt(1, height);
        growHeight.setDuration(200);
        growHeight.addUpdateListener(new PhotoHeightAnimatorListener(activity));
        growHeight.addListener(new PhotoAnimatorListener(activity));
        ValueAnimator fadeIn = ObjectAnimator.ofFloat(activity.photoLayout, "alpha", 0f, 1f);
        fadeIn.setDuration(200);
        activity.guideAnimatorSet = new AnimatorSet();
        activity.guideAnimatorSet.play(growHeight).with(fadeIn);

        ValueAnimator shrinkHeight = ValueAnimator.ofInt(height, 1);
        shrinkHeight.setDuration(200);
        shrinkHeight.addUpdateListener(new PhotoHeightUpdateListener(activity));
        shrinkHeight.addListener(new PanelFadeOutListener(activity));

        ValueAnimator fadeOut = ObjectAnimator.ofFloat(activity.photoLayout, "alpha", 1f, 0f);
        fadeOut.setDuration(200);
        activity.captureAnimatorSet = new AnimatorSet();
        activity.captureAnimatorSet.play(shrinkHeight).with(fadeOut);
    }
}
