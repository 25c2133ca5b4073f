/*
 * Each run creates a new non-cancelable progress dialog, stores it in activity.progressDialog so
 * other code can dismiss it later, and shows it.
 */
package com.milenix.rts;

import android.app.ProgressDialog;

class PhotoProgressRunnable implements Runnable {
    final PhotoActivity activity;

    PhotoProgressRunnable(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("사전등록 이미지를 확인하는 중입니다..");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
