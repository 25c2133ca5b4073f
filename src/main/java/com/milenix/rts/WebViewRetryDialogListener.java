package com.milenix.rts;

import android.content.DialogInterface;

import app.util.NetworkUtil;

class WebViewRetryDialogListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;

    WebViewRetryDialogListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // If NetworkUtil.isConnected is true, the page reloads on the UI thread. Otherwise showNetworkAlert is called.
        if (NetworkUtil.isConnected(this.activity)) {
            this.activity.runOnUiThread(new WebViewReloadTask(this));
        } else {
            this.activity.showNetworkAlert();
        }
    }
}
