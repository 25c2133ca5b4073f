/*
 * Handles the photo screen's action button. For photoType "i" it checks the typed card fields; on
 * failure it opens the guide dialog, otherwise it disables both buttons and calls sendIdCardInfo.
 * Any other type disables the controls and hides retake, then uploads the face photo or shows the
 * capture-done dialog.
 */
package com.milenix.rts;

import android.os.Environment;
import android.view.View;

import com.milenix.rts.model.Session;

import common.util.text.format.TextHelper;

import java.io.File;

/**
 *  사진 화면 버튼 클릭
 */
class PhotoActionClickListener implements View.OnClickListener {

    /** 연관된 액티비티 */
    final PhotoActivity activity;

    /**
     * 생성자
     *
     * @param _activity 연관된 액티비티
     */
    PhotoActionClickListener(PhotoActivity _activity) {
        activity = _activity;
    }

    /** 버튼 클릭 */
    @Override
    public void onClick(View view) {
        if (activity.photoType.equals("i")) {
            // The name needs at least two characters and the birth date exactly six, so "90011"
            // fails. Spaces count as characters.
            if ((activity.nameEdit.getText().toString().length() < 2) || (activity.birthEdit.getText().toString().length() != 6)) {
                activity.createGuideDialog();
            } else if (activity.idTypeCode.equals("0003") && activity.expireEdit.getText().length() == 0) {
                activity.createGuideDialog();
            } else {

                activity.nextButton.setEnabled(false);
                activity.useButton.setEnabled(false);
                activity.sendIdCardInfo(activity.idTypeCode, activity.nameEdit.getText().toString(), activity.birthEdit.getText().toString(), activity.expireEdit.getText().toString());
            }
        } else {
            // For other types, under identity type "0003" an old compare.jpg is deleted before the
            // shot is uploaded. Otherwise the result is sent straight away.
            view.setEnabled(false);

            activity.nextButton.setEnabled(false);
            activity.useButton.setEnabled(false);
            activity.retakeButton.setVisibility(View.GONE);
            // This branch reads the session's identity type, not the activity.idTypeCode tested
            // above.
            if (Session.identity.identityType.equals("0003")) {
                final File photoFile = new File(TextHelper.join(new StringBuilder().append(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)), File.separator, "compare.jpg"));
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                activity.skipResumeRestart = false;
                activity.uploadFacePhoto();
            } else {
                activity.showCaptureDoneDialog();
            }
        }
    }
}
