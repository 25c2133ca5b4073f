/*
 * Dismisses its dialog when clicked, with no other effect. The PhotoResultHandler argument is
 * accepted but never stored or used.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class IdentityRetryPrimaryCancelListener implements View.OnClickListener {

    private final CustomDialog dialog;

    IdentityRetryPrimaryCancelListener(PhotoResultHandler parent, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
