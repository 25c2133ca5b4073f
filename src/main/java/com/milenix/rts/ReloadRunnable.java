/*
 * Reloads the activity's WebView; NetworkStateCallback runs it on the UI thread after connectivity
 * returns.
 */
package com.milenix.rts;

class ReloadRunnable implements Runnable {
    final NetworkStateCallback listener;

    ReloadRunnable(NetworkStateCallback _listener) {
        listener = _listener;
    }

    @Override
    public void run() {
        listener.activity.webView.reload();
    }
}
