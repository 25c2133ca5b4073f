/*
 * Listener for the collapse animation. picLayout is removed from the layout when the animation
 * starts. Once it ends, photoLayout becomes INVISIBLE but keeps its space.
 */
package com.milenix.rts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelFadeOutListener extends AnimatorListenerAdapter {

    private final PhotoActivity activity;

    PanelFadeOutListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.photoLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.picLayout.setVisibility(View.GONE);
    }
}
