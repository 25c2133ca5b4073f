/*
 * Chooses which PhotoActivity animation to run from the input focus. captureAnimatorSet runs when
 * any of the three edit fields has focus while photoLayout is visible, and guideAnimatorSet runs
 * when none has focus while it is invisible. In any other state nothing runs.
 */
package com.milenix.rts;

import android.view.View;

class PhotoControlsAnimTask implements Runnable {
    final PhotoActivity activity;

    PhotoControlsAnimTask(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((this.activity.nameEdit.hasFocus() || this.activity.birthEdit.hasFocus() || this.activity.expireEdit.hasFocus()) && this.activity.photoLayout.getVisibility() == View.VISIBLE) {
            this.activity.captureAnimatorSet.start();

        } else if (!this.activity.nameEdit.hasFocus() && !this.activity.birthEdit.hasFocus() && !this.activity.expireEdit.hasFocus() && this.activity.photoLayout.getVisibility() == View.INVISIBLE) {
            this.activity.guideAnimatorSet.start();
        }
    }
}
