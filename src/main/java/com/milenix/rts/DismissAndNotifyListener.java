/*
 * Click handler that dismisses its dialog and then sends empty message 0 to the given handler; the
 * activity argument is not stored.
 */
package com.milenix.rts;

import android.os.Handler;
import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class DismissAndNotifyListener implements View.OnClickListener {
    final CustomDialog dialog;
    final Handler handler;

    DismissAndNotifyListener(PhotoActivity activity, CustomDialog dialog, Handler messageHandler) {
        this.dialog = dialog;
        this.handler = messageHandler;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        handler.sendEmptyMessage(0);
    }
}
