package com.gun0912.tedpermission;

/**
 * Stand-in for TedPermission's request builder base (shrunk): holds the listener and the
 * permissions to check.
 */
public abstract class a_2 {
    b_2 listener;
    String[] permissions;

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(String[] permissions) {
        this.permissions = permissions;
    }
}
