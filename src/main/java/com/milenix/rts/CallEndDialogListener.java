/*
 * Button handler for the call-ended alert: it closes the dialog, then finishes the WebViewActivity
 * and the activities below it that share its affinity.
 */
package com.milenix.rts;

import android.content.DialogInterface;

class CallEndDialogListener implements DialogInterface.OnClickListener {

    final CallStateListener listener;

    CallEndDialogListener(CallStateListener _listener) {
        listener = _listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        listener.activity.finishAffinity();
    }
}
