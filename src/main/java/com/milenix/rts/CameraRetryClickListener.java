/*
 * Cancel handler of the photo-retry dialog: it stays on the exam page, rebuilds the WebView that
 * showPhotoRetryAlert destroyed, and reloads with the camera flag set to "Y".
 */
package com.milenix.rts;

import android.view.View;

class CameraRetryClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    CameraRetryClickListener(WebViewActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.customDialog.dismiss();
        activity.createWebView();
        WebViewActivity.cameraFlag = "Y";
        activity.webView.loadUrl(activity.baseUrl + WebViewActivity.cameraFlag);
    }
}
