package com.milenix.rts;

import android.view.View;

import com.gun0912.tedpermission.a_2;
import com.gun0912.tedpermission.d_2;
import com.gun0912.tedpermission.e_2;

class PermissionRequestListener implements View.OnClickListener {

    final PermissionActivity activity;

    PermissionRequestListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public void onClick(View v) {

        // The listener is attached first, then the permissions, and b() is called last on the same
        // object.
        a_2 permissions = e_2.a(activity);
        permissions.a(activity.permissionListener);
        // The casts assume that e_2.a returns a d_2; otherwise they throw ClassCastException.
        a_2 builder = (d_2) permissions;
        builder.a(activity.permissions);
        ((d_2) builder).b();
    }
}
