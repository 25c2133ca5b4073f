/*
 * Receives the TedPermission outcome for PermissionActivity. When permissions are granted, it
 * moves on through openNextActivity. When any are denied, it shows a dialog with two choices: "설정"
 * opens the app settings, and "닫기" finishes the activity.
 */
package com.milenix.rts;

import java.util.List;

import com.gun0912.tedpermission.PermissionListener;
import com.milenix.rts.customview.CustomDialog;

/**
 * 권한 설정 결과
 */
class PermissionResultCallback implements PermissionListener {
    final PermissionActivity activity;

    PermissionResultCallback(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public void onPermissionGranted() {
        activity.openNextActivity();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setBodyText("이 앱의 권한을 거부시 서비스를 사용할 수 없습니다.\n[설정] > [어플리케이션] 권한 설정을 부탁드립니다.");
        dialog.setPositiveButton("설정", new OpenAppSettingsListener(this, dialog));
        dialog.setNegativeButton("닫기", new FinishActivityListener(this, dialog));

        // The dialog is skipped if the activity is already finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
