/*
 * Handles the OK button of the SwitchReadystatus dialog. It opens PhotoActivity with the given
 * type and closes the status screen. SwitchReadystatus passes "s" for ready status "0002" and "i"
 * for "0003".
 */
package com.milenix.rts.receiver.alert;

import android.content.Intent;
import android.view.View;

import com.milenix.rts.PhotoActivity;

class PhotoClickListener implements View.OnClickListener {
    final SwitchReadystatus switchActivity;
    final String type;

    PhotoClickListener(SwitchReadystatus activity, String type) {
        this.switchActivity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switchActivity.dialog.dismiss();
        // 신분증 or 학생증 촬영(s,i)
        Intent intent = new Intent(switchActivity, PhotoActivity.class);
        intent.putExtra("type", type);
        switchActivity.startActivity(intent);
        // Finishing after the start removes the status screen from the back stack, so pressing
        // back in PhotoActivity does not return to it.
        switchActivity.finish();
    }
}
