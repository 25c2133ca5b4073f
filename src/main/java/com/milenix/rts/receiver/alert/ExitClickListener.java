/*
 * Handles the cancel button of the SwitchReadystatus dialog. It closes the dialog and the
 * activity, then sets WebViewActivity.cameraFlag to "Y".
 */
package com.milenix.rts.receiver.alert;

import android.view.View;

import com.milenix.rts.WebViewActivity;

class ExitClickListener implements View.OnClickListener {
    final SwitchReadystatus activity;

    ExitClickListener(SwitchReadystatus switchReadystatus) {
        activity = switchReadystatus;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
        WebViewActivity.cameraFlag = "Y";
    }
}
