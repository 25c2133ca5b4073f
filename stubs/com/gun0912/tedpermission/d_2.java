package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TedPermission's request builder (shrunk): b() asks the platform for each
 * permission and reports all granted, or the denied ones, to the listener.
 */
public class d_2 extends a_2 {
    final Context context;

    d_2(Context context) {
        this.context = context;
    }

    public void b() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.a();
        } else {
            listener.a(denied);
        }
    }
}
