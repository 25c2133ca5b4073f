/*
 * Dismisses the permission dialog and opens the system's app-details settings screen for this
 * app's own package. This lets the user grant permissions by hand.
 */
package com.milenix.rts;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class OpenAppSettingsListener implements View.OnClickListener {
    final CustomDialog dialog;
    final PermissionResultCallback permissionCallback;

    OpenAppSettingsListener(PermissionResultCallback permissionResultCallback, CustomDialog customDialog) {
        this.permissionCallback = permissionResultCallback;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettings.setData(Uri.fromParts("package", permissionCallback.activity.getPackageName(), null));
        // Started with request code 0 from PermissionActivity, so the result returns to that
        // activity's onActivityResult.
        permissionCallback.activity.startActivityForResult(appSettings, 0);
    }
}
