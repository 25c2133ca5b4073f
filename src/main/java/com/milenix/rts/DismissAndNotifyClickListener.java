/*
 * Closes the given dialog and then sends an empty message with what 0 to the handler. The activity
 * argument is not kept, and the handler must be non-null.
 */
package com.milenix.rts;

import android.os.Handler;
import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class DismissAndNotifyClickListener implements View.OnClickListener {
    final Handler handler;
    final CustomDialog dialog;

    DismissAndNotifyClickListener(BaseActivity activity, CustomDialog _dialog, Handler _handler) {
        dialog = _dialog;
        handler = _handler;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        handler.sendEmptyMessage(0);
    }
}
