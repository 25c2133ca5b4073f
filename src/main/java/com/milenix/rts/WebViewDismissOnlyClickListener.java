/*
 * Dismisses its dialog on click and nothing more, unlike WebViewDismissClickListener, which also
 * returns to login.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class WebViewDismissOnlyClickListener implements View.OnClickListener{
    final CustomDialog dialog;

    WebViewDismissOnlyClickListener(final WebViewActivity activity, final CustomDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
