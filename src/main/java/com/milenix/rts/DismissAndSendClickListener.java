/*
 * Dismisses the dialog, then posts what 0 to the handler, which must not be null. The
 * constructor's activity parameter is unused.
 */
package com.milenix.rts;

import android.os.Handler;
import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class DismissAndSendClickListener implements View.OnClickListener {
    final Handler handler;
    final CustomDialog dialog;

    DismissAndSendClickListener(BaseActivity activity, CustomDialog _dialog, Handler _handler) {
        dialog = _dialog;
        handler = _handler;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        handler.sendEmptyMessage(0);
    }
}
