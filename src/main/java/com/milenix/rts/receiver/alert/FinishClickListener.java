/*
 * Handles the OK button of FinishAlertDialog. It dismisses the dialog and then calls
 * finishAffinity, which finishes the activity and the activities below it in the task that share
 * its affinity.
 */
package com.milenix.rts.receiver.alert;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class FinishClickListener implements View.OnClickListener {
    final FinishAlertDialog alertActivity;
    final CustomDialog alertDialog;

    FinishClickListener(FinishAlertDialog activity, CustomDialog alert) {
        alertActivity = activity;
        alertDialog = alert;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        alertActivity.finishAffinity();
    }
}
