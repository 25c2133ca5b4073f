package com.milenix.rts;

import android.view.View;

import com.milenix.rts.model.Session;

/**
 * Resets Session.faceCompareCount to 0, reports "0003", then resets the preview, in that order.
 */
class ResetClickListener implements View.OnClickListener {

    private final PhotoActivity activity;

    ResetClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Session.faceCompareCount = 0;
        PhotoActivity.reportFaceResult(activity, "0003");
        PhotoActivity.resetPreview(activity);
    }
}
