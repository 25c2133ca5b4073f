/*
 * Any message, regardless of its contents, makes the activity rebuild its screen through initView.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

class PhotoStepHandler extends Handler {

    final PhotoActivity activity;

    PhotoStepHandler(PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.initView();
    }
}
