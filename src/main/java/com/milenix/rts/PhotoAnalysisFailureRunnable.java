package com.milenix.rts;

import com.milenix.rts.customview.CustomDialog;

class PhotoAnalysisFailureRunnable implements Runnable {
    final PhotoUploadRunnable handler;

    PhotoAnalysisFailureRunnable(final PhotoUploadRunnable handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Under two failures analysis runs again, with skipResumeRestart cleared first. Otherwise
        // the user is told to contact the supervisor and can only exit.
        if (this.handler.activity.analysisFailureCount < 2) {
            this.handler.activity.skipResumeRestart = false;
            this.handler.activity.requestAnalysis();
        } else {
            CustomDialog dialog = new CustomDialog(this.handler.activity);
            dialog.setBodyText("신분증 인식이 실패하였습니다. 감독관에게 문의해주시기 바랍니다.");
            dialog.setPositiveButton("확인", new AnalysisFailureExitClickListener(this));

            if (!this.handler.activity.isFinishing())
                dialog.show();
        }
    }
}
