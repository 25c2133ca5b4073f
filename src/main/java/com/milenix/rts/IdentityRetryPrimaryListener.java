/*
 * Confirms a retry. On click it dismisses its dialog first, then calls PhotoActivity.resetPreview
 * on the activity held by the PhotoResultHandler that built it.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class IdentityRetryPrimaryListener implements View.OnClickListener {

    private final PhotoResultHandler parent;
    private final CustomDialog dialog;

    IdentityRetryPrimaryListener(PhotoResultHandler parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PhotoActivity.resetPreview(parent.activity);
    }
}
