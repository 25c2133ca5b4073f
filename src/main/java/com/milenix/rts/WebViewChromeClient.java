/*
 * Chrome client for WebViewActivity. It forwards page console messages to writeLog and decides
 * page requests for device resources such as the camera or microphone.
 */
package com.milenix.rts;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import androidx.annotation.RequiresApi;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Each log line carries the text of baseUrl after its first question mark, up to any
        // second one.
        String logText = consoleMessage.message() + "------ urlParam info = " + this.activity.baseUrl.split("\\?")[1];
        this.activity.writeLog(logText);
        return super.onConsoleMessage(consoleMessage);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (isPageOrigin(request.getOrigin())) {
            // All requested resources are granted at once, but only when the origin's scheme and
            // host equal those of baseUrl, ignoring case; port and path are not compared.
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    private boolean isPageOrigin(Uri origin) {
        String baseUrl = this.activity.baseUrl;
        // A null origin or an empty baseUrl always leads to denial.
        if (origin == null || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Uri base = Uri.parse(baseUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(origin.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(origin.getHost());
    }
}
