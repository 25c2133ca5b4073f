package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

/**
 * Any message runs resetPreview (a new shot); the message fields are unused.
 */
class PhotoResetHandler extends Handler {

    final PhotoActivity activity;

    PhotoResetHandler(PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        PhotoActivity.resetPreview(activity);
    }
}
