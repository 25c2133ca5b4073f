/*
 * Only button of VersionCheckTask's update dialog: it dismisses the dialog and opens the store
 * with the flag true, so the intro never goes on to login from there.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class IntroUpdateCancelListener implements View.OnClickListener {
    final VersionCheckTask outer;
    final CustomDialog dialog;

    IntroUpdateCancelListener(VersionCheckTask outer, CustomDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.outer.activity.marketLauncher.openStore(true);
    }
}
