/*
 * For every message, whatever its what, starts the guide animation, moves focus to the ID-type
 * layout and scrolls the photo scroll view back to the top.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

class PhotoScrollHandler extends Handler {

    final PhotoActivity activity;

    PhotoScrollHandler(PhotoActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        activity.guideAnimatorSet.start();
        activity.idTypeInnerLayout.requestFocus();
        activity.findViewById(R.id.scroll_photo).scrollTo(0, 0);
    }
}
