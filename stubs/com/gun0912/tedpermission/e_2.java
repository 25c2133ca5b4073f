package com.gun0912.tedpermission;

import android.content.Context;

/**
 * Stand-in for TedPermission's entry point (shrunk): a(Context) starts a permission request.
 */
public class e_2 {

    public static d_2 a(Context context) {
        return new d_2(context);
    }
}
