package com.gun0912.tedpermission;

import java.util.List;

/**
 * Stand-in for TedPermission's PermissionListener: onPermissionGranted() when every permission is
 * granted, onPermissionDenied with the denied ones.
 */
public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
