package com.milenix.rts;

import android.view.View;

import com.gun0912.tedpermission.TedPermission;

class PermissionRequestListener implements View.OnClickListener {

    final PermissionActivity activity;

    PermissionRequestListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public void onClick(View v) {

        // The listener is attached first, then the permissions, and check() is called last on the
        // same object.
        TedPermission.with(activity)
                .setPermissionListener(activity.permissionListener)
                .setPermissions(activity.permissions)
                .check();
    }
}
