/*
 * Closes its dialog on click and then calls moveToLogin on the stored WebViewActivity.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class WebViewDismissClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    final CustomDialog dialog;

    WebViewDismissClickListener(final WebViewActivity activity, final CustomDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Dismisses first, then returns to the login screen.
        this.activity.moveToLogin();
    }
}
