/*
 * Click listener that only dismisses WebViewActivity's current customDialog and leaves the
 * activity and page as they are.
 */
package com.milenix.rts;

import android.view.View;

class WebViewDismissListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.customDialog.dismiss();
    }
}
