/*
 * Handles the exit button of the analysis-failure notice built by PhotoAnalysisFailureRunnable. It
 * keeps no activity of its own and reaches PhotoActivity through
 * failureRunnable.uploadRunnable.activity, so that chain must be set when the button is clicked.
 */
package com.milenix.rts;

import android.view.View;

class AnalysisFailureExitClickListener implements View.OnClickListener{
    final PhotoAnalysisFailureRunnable failureRunnable;

    AnalysisFailureExitClickListener(final PhotoAnalysisFailureRunnable failureRunnable){
        this.failureRunnable = failureRunnable;
    }

    @Override
    public void onClick(View v) {
        // Capture-only mode closes every activity in the task; otherwise it reports "N". The
        // dialog is not dismissed here.
        if(!this.failureRunnable.uploadRunnable.activity.onlyCaptureMode)
            this.failureRunnable.uploadRunnable.activity.setPhotoResult("N");
        else
            this.failureRunnable.uploadRunnable.activity.finishAffinity();
    }
}
