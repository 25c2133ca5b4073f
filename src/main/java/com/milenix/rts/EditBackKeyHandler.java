/*
 * Handler bound to LoginActivity. Its no-argument super constructor binds it to the looper of the
 * creating thread, and handleMessage touches views, so it must be created on the main thread.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

class EditBackKeyHandler extends Handler{
    final LoginActivity activity;

    EditBackKeyHandler(final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Any message shows the QR layout again and clears both inputs' focus.
        this.activity.showQrAnimator.start();
        this.activity.codeEdit.clearFocus();
        this.activity.nameEdit.clearFocus();
    }
}
