/*
 * Dialog button handler that dismisses the dialog and then finishes the PermissionActivity held by
 * the permission callback, ending that screen.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class FinishActivityListener implements View.OnClickListener {
    final CustomDialog dialog;
    final PermissionResultCallback permissionCallback;

    FinishActivityListener(PermissionResultCallback permissionResultCallback, CustomDialog customDialog) {
        this.permissionCallback = permissionResultCallback;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        permissionCallback.activity.finish();
    }
}
