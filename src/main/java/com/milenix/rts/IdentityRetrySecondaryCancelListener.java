/*
 * Dismisses its dialog on click and nothing more. The PhotoResultHandler parameter is ignored, so
 * no activity state changes.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class IdentityRetrySecondaryCancelListener implements View.OnClickListener {

    private final CustomDialog dialog;

    IdentityRetrySecondaryCancelListener(PhotoResultHandler parent, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
