/*
 * Tracks an S3 download of the pre-registered photo into imageFile. Every state change cancels the
 * pending timeout task and closes the activity's progress dialog. FAILED then shows a retry
 * dialog, while COMPLETED decodes the file into compareImage and resets the preview. Other states
 * make no further change, and progress and error callbacks are ignored.
 */
package com.milenix.rts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.milenix.rts.customview.CustomDialog;

import java.io.File;

class PhotoDownloadListener implements TransferListener {

    final PhotoActivity activity;
    final Handler timeoutHandler;
    final Runnable timeoutTask;
    final File imageFile;

    PhotoDownloadListener(PhotoActivity activity, Handler timeoutHandler, Runnable timeoutTask, File imageFile) {
        this.activity = activity;
        this.timeoutHandler = timeoutHandler;
        this.timeoutTask = timeoutTask;
        this.imageFile = imageFile;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // This runs for every state, including IN_PROGRESS, so the timeout stops at the first
        // report of any kind.
        timeoutHandler.removeCallbacks(timeoutTask);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (state.equals(TransferState.FAILED)) { // 전송 실패
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setBodyText("사전등록 사진을 가져오지 못했습니다.\n다시 시도 합니다.");
            dialog.setPositiveButton("확인", new PhotoDialogRetryListener(this, dialog));
            if (!activity.isFinishing()) dialog.show();
        } else if (state.equals(TransferState.COMPLETED)) { // 전송 성공
            // decodeFile returns null for an unreadable file, which leaves compareImage empty.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
            activity.compareImage.setImageBitmap(bitmap);
            PhotoActivity.resetPreview(activity);
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    }

    @Override
    public void onError(int id, Exception ex) {
    }
}
