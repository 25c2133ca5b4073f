/*
 * Reloads WebViewActivity's current page; WebViewRetryDialogListener posts it through
 * runOnUiThread.
 */
package com.milenix.rts;

class WebViewReloadTask implements Runnable {
    final WebViewRetryDialogListener outer;

    WebViewReloadTask(WebViewRetryDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.webView.reload();
    }
}
