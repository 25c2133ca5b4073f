/*
 * Closes the dialog and then ends the app by killing its own process, so no normal activity
 * shutdown follows.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class ExitAppClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    ExitAppClickListener(BaseActivity activity, CustomDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
