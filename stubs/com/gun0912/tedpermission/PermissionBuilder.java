package com.gun0912.tedpermission;

/**
 * Stand-in for TedPermission's request builder base: holds the listener and the permissions to
 * check.
 */
public abstract class PermissionBuilder<T extends PermissionBuilder<T>> {
    PermissionListener listener;
    String[] permissions;

    @SuppressWarnings("unchecked")
    public T setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setPermissions(String... permissions) {
        this.permissions = permissions;
        return (T) this;
    }
}
