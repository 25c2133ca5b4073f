/*
 * Any message, whatever its code, dims the WebViewActivity window to brightness 0.2 after saving
 * the previous value in savedBrightness.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

class WebViewBrightnessHandler extends Handler{
    final WebViewActivity activity;

    WebViewBrightnessHandler(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        WebViewActivity act = this.activity;

        // Remember the current brightness, then dim the screen
        act.savedBrightness = act.windowParams.screenBrightness;

        act.windowParams.screenBrightness = 0.2f;
        // Changes to the params take effect only once they are set back on the window.
        this.activity.getWindow().setAttributes(act.windowParams);
    }
}
