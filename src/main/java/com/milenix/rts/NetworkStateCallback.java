/*
 * Network callback that WebViewActivity registers for Wi-Fi or cellular. Losing a network shows
 * the unstable-network alert unless one is already showing. A network becoming available while
 * that alert is up cancels it and reloads the page.
 */
package com.milenix.rts;

import android.net.ConnectivityManager;
import android.net.Network;

class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    final WebViewActivity activity;

    NetworkStateCallback(WebViewActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        if (activity.networkDialog != null && activity.networkDialog.isShowing()) {
            activity.networkDialog.cancel();
            // Nulling the field lets the next onLost build a fresh alert.
            activity.networkDialog = null;

            // WebView calls must run on the UI thread, so the reload is posted there.
            activity.runOnUiThread(new ReloadRunnable(this));
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        if (activity.networkDialog == null || !activity.networkDialog.isShowing()) {
            activity.showNetworkAlert();
        }
    }
}
