/*
 * Closes the given dialog on click and does nothing else. The parent handler passed to the
 * constructor is not kept.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class ContactAdminListener implements View.OnClickListener {

    private final CustomDialog dialog;

    ContactAdminListener(PhotoResultHandler parent, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
