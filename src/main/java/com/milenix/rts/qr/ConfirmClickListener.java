/*
 * Dismisses its dialog, then restarts scanning through the handler's QrCapture; onResume runs
 * before decode so the preview is back before the next decode is requested.
 */
package com.milenix.rts.qr;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class ConfirmClickListener implements View.OnClickListener {
    final DialogHandler handler;
    final CustomDialog  dialog;

    ConfirmClickListener(DialogHandler handler, CustomDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        handler.scanner.onResume();
        handler.scanner.decode();
    }
}
