/*
 * Intercepts every navigation in WebViewActivity's WebView and turns custom-scheme callback URLs
 * from the page into app actions. Both shouldOverrideUrlLoading overloads pass the URL to
 * handleUrlScheme and return true, so the WebView never loads a navigated URL itself and URLs with
 * any other scheme go nowhere. A matching URL is logged first; its host then selects a change to
 * the shared Session.identity or a dialog on the activity. The first finished page also
 * unregisters the activity's network callback.
 */
package com.milenix.rts;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milenix.rts.model.Session;

class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    // Handles "ybmrts://" callbacks sent by the web page
    private void handleUrlScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Only URLs with this scheme are acted on; any other URL falls through, and because its
        // load is cancelled it goes nowhere.
        if (TextUtils.equals(scheme, "ybmrts")) {
            // The log task is queued before the action runs, so every callback URL is logged, even
            // one whose host is empty or unknown.
            this.activity.runOnUiThread(new WebViewUrlTask(this, url));
            if (!TextUtils.isEmpty(host)) {
                // -1 marks an unknown host, which reaches the default branch below and does
                // nothing.
                int action = -1;
                // Hosts map to action codes out of their listed order; for example, "cam" gives 5
                // and "stop" gives 3.
                switch (host) {
                    case "equipment_c":
                        action = 0;
                        break;
                    case "equipment_m":
                        action = 1;
                        break;
                    case "record":
                        action = 2;
                        break;
                    case "cam":
                        action = 5;
                        break;
                    case "end":
                        action = 4;
                        break;
                    case "stop":
                        action = 3;
                        break;
                }

                switch (action) {
                    case 0:
                        // Records the equipment the page reported; "equipment_m" stores "m" the
                        // same way.
                        Session.identity.equipment = "c";
                        break;
                    case 1:
                        Session.identity.equipment = "m";
                        break;
                    case 2:
                        // "record" blocks Back and sets readyStatus to "0004". "stop" and "end"
                        // unblock it and show the logout alert.
                        this.activity.isBackBlocked = true;
                        // BranchActivity's ready-status thread is stopped before readyStatus is
                        // set.
                        BranchActivity.stopReadyStatusThread();
                        Session.identity.readyStatus = "0004";
                        break;
                    case 3:
                        this.activity.isBackBlocked = false;
                        this.activity.showLogoutAlert(this.activity.getResources().getString(R.string.stop_changestate));
                        break;
                    case 4:
                        this.activity.isBackBlocked = false;
                        this.activity.showLogoutAlert(this.activity.getResources().getString(R.string.stop_endtest));
                        break;
                    case 5:
                        // readyStatus must not be null. "0001" shows the device-check alert. "0002"
                        // shows the front-camera alert, or the "s" capture notice when mType is
                        // "F". "0003" shows the "i" notice. "0004" and unknown codes show nothing.
                        int camCase = -1;
                        switch (Session.identity.readyStatus) {
                            case "0001":
                                camCase = 0;
                                break;
                            case "0002":
                                camCase = 1;
                                break;
                            case "0003":
                                camCase = 2;
                                break;
                            case "0004":
                                camCase = 3;
                                break;
                        }
                        String msg;
                        switch (camCase) {
                            case 0:
                                msg = this.activity.getResources().getString(R.string.capture_checkdevice);
                                break;
                            case 1:
                                // mType must be non-null here; only "F" takes the photo-retry
                                // path.
                                if (Session.examParams.mType.equals("F")) {
                                    msg = this.activity.getResources().getString(R.string.capture_s);
                                    // Returns here so the plain message alert below is not shown
                                    // as well; the second argument selects the retry type.
                                    this.activity.showPhotoRetryAlert(msg, "s");
                                    return;
                                }
                                msg = this.activity.getResources().getString(R.string.capture_usingfront);
                                break;
                            case 2:
                                msg = this.activity.getResources().getString(R.string.capture_i);
                                this.activity.showPhotoRetryAlert(msg, "i");
                                return;
                            // This covers "0004" and any unknown code, so no dialog appears.
                            default:
                                return;
                        }
                        // Reached only for "0001", and for "0002" when mType is not "F".
                        this.activity.showMessageAlert(msg);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Runs for every finished page, reloads included; only the first one unregisters.
        if (!this.activity.networkCallbackDisabled) {
            this.activity.networkCallbackDisabled = true;
            ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Unregistering needs the same callback object that the activity registered.
            connectivityManager.unregisterNetworkCallback(this.activity.networkCallback);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Used on API 24 and later; returning true cancels the WebView's own load.
        handleUrlScheme(request.getUrl().toString());
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Path for versions before API 24 with the same handling, so every URL is cancelled the
        // same way on all versions.
        handleUrlScheme(url);
        return true;
    }
}
