/*
 * On any message, sends the typed card fields through the activity's sendIdCardInfo, then disables
 * the next and use buttons and hides retake.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PhotoUploadHandler extends Handler {

    final PhotoSubmitClickListener listener;

    PhotoUploadHandler(PhotoSubmitClickListener _listener) {
        super();
        listener = _listener;
    }

    @Override
    public void handleMessage(Message message) {
        // The field texts are read when the message arrives, not when submit was tapped.
        listener.activity.sendIdCardInfo(listener.activity.idTypeCode, listener.activity.nameEdit.getText().toString(), listener.activity.birthEdit.getText().toString(), listener.activity.expireEdit.getText().toString());

        listener.activity.nextButton.setEnabled(false);
        listener.activity.useButton.setEnabled(false);
        listener.activity.retakeButton.setVisibility(View.GONE);
    }
}
