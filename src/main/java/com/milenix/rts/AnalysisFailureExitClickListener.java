package com.milenix.rts;

import android.view.View;

class AnalysisFailureExitClickListener implements View.OnClickListener{
    final PhotoAnalysisFailureRunnable handler;

    AnalysisFailureExitClickListener(final PhotoAnalysisFailureRunnable handler){
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // Capture-only mode closes every activity in the task; otherwise it reports "N". The
        // dialog is not dismissed here.
        if(!this.handler.handler.activity.onlyCaptureMode)
            this.handler.handler.activity.setPhotoResult("N");
        else
            this.handler.handler.activity.finishAffinity();
    }
}
