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
        // Passes the full callback URL to writeLog on the UI thread.
        this.client.activity.writeLog(this.url);
    }
}
