/*
 * Reopens the camera with PhotoActivity's current photoType for any message it receives;
 * PhotoCameraStateCallback.onError posts it after a 500 ms delay.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

class PhotoReopenHandler extends Handler {
    final PhotoCameraStateCallback callback;

    PhotoReopenHandler(PhotoCameraStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.callback.activity.openCamera(this.callback.activity.photoType);
    }
}
