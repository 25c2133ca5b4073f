package com.gun0912.tedpermission;

import java.util.List;

/**
 * Stand-in for TedPermission's PermissionListener (shrunk): a() when every permission is granted,
 * a(List) with the denied ones.
 */
public interface b_2 {

    void a();

    void a(List<String> deniedPermissions);
}
