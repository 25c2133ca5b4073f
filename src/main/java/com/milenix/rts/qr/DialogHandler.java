/*
 * Turns login-thread messages into UI on the scanner's activity. Message 1 closes the progress
 * dialog and shows text whose button restarts scanning. Message 99 shows text whose button only
 * dismisses the dialog. Message 0 is forwarded to the activity's own handler. Any other code is
 * ignored.
 */
package com.milenix.rts.qr;

import android.os.Handler;
import android.os.Message;

import com.milenix.rts.customview.CustomDialog;

class DialogHandler extends Handler {
    final QrCapture scanner;

    DialogHandler(QrCapture scanner) {
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        CustomDialog dialog;
        switch (msg.what) {
            case 1:
                scanner.activity.progressDialog.dismiss();
                dialog = new CustomDialog(scanner.activity);
                dialog.setBodyText((String) msg.obj);
                dialog.setPositiveButton("확인", new ConfirmClickListener(this, dialog));
                // Skips showing the dialog when the activity is finishing.
                if (scanner.activity.isFinishing()) {return;}
                break;
            case 0:
                scanner.activity.messageHandler.sendEmptyMessage(0);
                return;
            case 99:
                dialog = new CustomDialog(scanner.activity);
                dialog.setBodyText((String) msg.obj);
                dialog.setPositiveButton("확인", new CancelClickListener(this, dialog));
                if (scanner.activity.isFinishing()) {return;}
                break;
            default:
                return;
        }
        dialog.show();
    }
}
