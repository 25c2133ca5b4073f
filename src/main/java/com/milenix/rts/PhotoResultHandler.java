/*
 * Turns a photo-comparison outcome, sent as message.what, into UI. The progress dialog is
 * dismissed first. Then 0 reports "0001", 1 asks for a retake, and 2 reports "0002" and tells the
 * user to contact an administrator. Codes 3 and 4 offer to retry identity verification, and any
 * other value only dismisses the progress dialog.
 */
package com.milenix.rts;

import android.os.Handler;
import android.os.Message;

import com.milenix.rts.customview.CustomDialog;

class PhotoResultHandler extends Handler {

    final PhotoActivity activity;

    PhotoResultHandler(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        CustomDialog dialog;
        // This runs before the switch, so every message, including unknown codes, closes the
        // progress dialog. progressDialog must be non-null when a message arrives.
        activity.progressDialog.dismiss();
        switch (message.what) {
            case 0:
                PhotoActivity.reportFaceResult(activity, "0001");
                return;
            case 1:
                dialog = new CustomDialog(activity);
                dialog.setBodyText("등록된 사진과 일치하지 않습니다. 다시 촬영해 주세요.");
                dialog.setPositiveButton("확인", new RetryCaptureListener(this, dialog));
                if (!activity.isFinishing()) dialog.show();
                return;
            case 2:
                // The result is reported before the dialog is shown, unlike case 1, which reports
                // nothing.
                PhotoActivity.reportFaceResult(activity, "0002");
                dialog = new CustomDialog(activity);
                dialog.setBodyText("등록된 사진과 일치하지 않습니다. 관리자에게 문의해 주세요.");
                dialog.setPositiveButton("확인", new ContactAdminListener(this, dialog));
                if (!activity.isFinishing()) dialog.show();
                return;
            case 3:
                dialog = new CustomDialog(activity);
                dialog.setBodyText("본인 확인 처리에 문제가 있습니다. 다시 시도 하시겠습니까?");
                // Cases 3 and 4 show the same text and both retry by resetting the preview; only
                // their listener classes differ.
                dialog.setPositiveButton("예", new IdentityRetryPrimaryListener(this, dialog));
                dialog.setNegativeButton("아니오", new IdentityRetryPrimaryCancelListener(this, dialog));
                if (!activity.isFinishing()) dialog.show();
                return;
            case 4:
                dialog = new CustomDialog(activity);
                dialog.setBodyText("본인 확인 처리에 문제가 있습니다. 다시 시도 하시겠습니까?");
                dialog.setPositiveButton("예", new IdentityRetrySecondaryListener(this, dialog));
                dialog.setNegativeButton("아니오", new IdentityRetrySecondaryCancelListener(this, dialog));
                if (!activity.isFinishing()) dialog.show();
                return;
            default:
                return;
        }
    }
}
