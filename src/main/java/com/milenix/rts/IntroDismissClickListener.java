/*
 * Dismisses exactly the dialog passed in, whichever view was tapped, so each dialog needs its own
 * instance.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class IntroDismissClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    /**
     * The handler argument is not stored. A click only dismisses the dialog.
     */
    IntroDismissClickListener(IntroMessageHandler handler, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
