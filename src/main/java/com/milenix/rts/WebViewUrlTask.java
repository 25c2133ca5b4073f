package com.milenix.rts;

class WebViewUrlTask implements Runnable {
    final WebViewUrlClient client;
    final String url;

    WebViewUrlTask(WebViewUrlClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        // Passes the full callback URL to dispatchMessage on the UI thread.
        WebViewActivity.dispatchMessage(this.client.activity, this.url);
    }
}
