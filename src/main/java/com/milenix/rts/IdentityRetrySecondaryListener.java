/*
 * Confirms a retry from the second retry dialog. On click it dismisses the dialog, then calls
 * PhotoActivity.resetPreview on the parent handler's activity.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class IdentityRetrySecondaryListener implements View.OnClickListener {

    private final PhotoResultHandler parent;
    private final CustomDialog dialog;

    IdentityRetrySecondaryListener(PhotoResultHandler parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PhotoActivity.resetPreview(parent.activity);
    }
}
