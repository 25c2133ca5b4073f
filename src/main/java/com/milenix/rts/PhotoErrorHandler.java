/*
 * Routes ID check results: code 0 calls showIdCheckDone, while codes 1 and 2 show the String in
 * msg.obj in a dialog whose button re-enables the next and use buttons.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

import com.milenix.rts.customview.CustomDialog;

class PhotoErrorHandler extends Handler {
    final PhotoActivity activity;

    PhotoErrorHandler(final PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CustomDialog dialog;

        switch(msg.what){
            case 0:
                activity.showIdCheckDone();
                break;
            case 1:
            case 2:
                dialog = new CustomDialog(this.activity);
                dialog.setBodyText((String) msg.obj);
                dialog.setPositiveButton("확인", new PhotoErrorEnableClickListener(this, dialog));

                // Skipped when the activity is finishing, which leaves those buttons as they were.
                if (!this.activity.isFinishing())
                    dialog.show();
                break;
        }
    }
}
