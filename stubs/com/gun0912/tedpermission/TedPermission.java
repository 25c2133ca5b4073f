package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TedPermission's entry point: with(Context) starts a permission request, whose
 * check() asks the platform for each permission and reports all granted, or the denied ones, to
 * the listener.
 */
public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder extends PermissionBuilder<Builder> {
        final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Only reads the current grants and never asks the user, unlike the library, which
         * requests missing permissions before answering.
         */
        public void check() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
