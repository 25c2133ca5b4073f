/*
 * Dismisses the dialog and immediately kills the current process; the activity argument is unused
 * and nothing runs after the kill.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class ExitAppConfirmListener implements View.OnClickListener {
    final CustomDialog dialog;
    ExitAppConfirmListener(BaseActivity activity, CustomDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
