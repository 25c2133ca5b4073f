/*
 * Runs on the UI thread once PhotoUploadRunnable's upload succeeds. While analysisFailureCount is
 * below 2 it clears skipResumeRestart and requests analysis; otherwise it shows a failure dialog
 * whose button uses AnalysisFailureExitClickListener.
 */
package com.milenix.rts;

import com.milenix.rts.customview.CustomDialog;

class PhotoAnalysisFailureRunnable implements Runnable {
    final PhotoUploadRunnable uploadRunnable;

    PhotoAnalysisFailureRunnable(final PhotoUploadRunnable uploadRunnable) {
        this.uploadRunnable = uploadRunnable;
    }

    @Override
    public void run() {
        if (this.uploadRunnable.activity.analysisFailureCount < 2) {
            // The flag is cleared before the request, as PhotoUploadTransferListener also does.
            this.uploadRunnable.activity.skipResumeRestart = false;
            this.uploadRunnable.activity.requestAnalysis();
        } else {
            CustomDialog dialog = new CustomDialog(this.uploadRunnable.activity);
            dialog.setBodyText("신분증 인식이 실패하였습니다. 감독관에게 문의해주시기 바랍니다.");
            dialog.setPositiveButton("확인", new AnalysisFailureExitClickListener(this));

            // The dialog is not shown if the activity is finishing.
            if (!this.uploadRunnable.activity.isFinishing())
                dialog.show();
        }
    }
}
