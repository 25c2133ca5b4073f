/*
 * Submit handler that defers the upload behind the activity's loading display. For photoType "i"
 * it applies the same name, birth and expiry checks as the action button, opening the guide dialog
 * on failure. Valid input and every other type hand an upload handler to showLoading.
 */
package com.milenix.rts;

import android.view.View;

class PhotoSubmitClickListener implements View.OnClickListener {

    final PhotoActivity activity;

    PhotoSubmitClickListener(PhotoActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.photoType.equals("i")) {
            if ((activity.nameEdit.getText().toString().length() < 2) || (activity.birthEdit.getText().toString().length() != 6)) {
                activity.createGuideDialog();
            } else if (activity.idTypeCode.equals("0003") && activity.expireEdit.getText().length() == 0) {
                activity.createGuideDialog();
            } else {
                activity.showLoading(new PhotoUploadHandler(this));
            }
        } else {
            activity.showLoading(new FacePhotoUploadHandler(this, view));
        }
    }
}
