/*
 * Any message, whatever its what value or data, makes the activity run checkPermissions again on
 * this handler's thread.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

class PhotoCompleteHandler extends Handler {

    final PhotoActivity activity;

    PhotoCompleteHandler(PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.checkPermissions();
    }
}
