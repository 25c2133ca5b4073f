/*
 * Runs on its looper when the upload message arrives and moves PhotoActivity into the face upload.
 * It disables the tapped view and the activity's next and use buttons and hides retake. The same
 * shot therefore cannot be sent again while the upload runs.
 */
package com.milenix.rts;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import common.util.text.format.TextHelper;

import java.io.File;

/**
 * Face photo path: it deletes any existing compare.jpg before uploading the shot. Unlike
 * PhotoActionClickListener, it does not check the identity type first.
 */
class FacePhotoUploadHandler extends Handler {

    final PhotoSubmitClickListener listener;
    final View view;

    FacePhotoUploadHandler(PhotoSubmitClickListener _listener, View _view) {
        super();
        listener = _listener;
        view = _view;
    }

    @Override
    public void handleMessage(Message message) {
        view.setEnabled(false);
        // Matches the file that PhotoActivity.downloadRegisteredPhoto writes, so any copy from an
        // earlier download is removed before this upload.
        final File photoFile = new File(TextHelper.join(new StringBuilder().append(listener.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)), File.separator, "compare.jpg"));
        if (photoFile.exists()) {
            photoFile.delete();
        }

        // Cleared so that onResume may reopen the camera if the activity is paused and resumed
        // during the upload.
        listener.activity.skipResumeRestart = false;
        listener.activity.uploadFacePhoto();
        listener.activity.nextButton.setEnabled(false);
        listener.activity.useButton.setEnabled(false);
        listener.activity.retakeButton.setVisibility(View.GONE);
    }
}
