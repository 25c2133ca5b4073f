/*
 * Closes the dialog and, when a handler was supplied, sends it what 2, a different code from the 0
 * the other dismiss listeners send. With a null handler the click only dismisses.
 */
package com.milenix.rts;

import android.os.Handler;
import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class DismissCancelClickListener implements View.OnClickListener {
    final Handler handler;
    final CustomDialog dialog;

    DismissCancelClickListener(BaseActivity activity, CustomDialog _dialog, Handler _handler) {
        dialog = _dialog;
        handler = _handler;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }
}
