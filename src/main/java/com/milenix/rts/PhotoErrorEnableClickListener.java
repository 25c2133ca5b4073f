/*
 * Dismisses its error dialog and turns the activity's next and use buttons back on, reaching the
 * activity through the PhotoErrorHandler that built it.
 */
package com.milenix.rts;

import android.view.View;

import com.milenix.rts.customview.CustomDialog;

class PhotoErrorEnableClickListener implements View.OnClickListener {
    final PhotoErrorHandler handler;
    final CustomDialog dialog;

    PhotoErrorEnableClickListener(PhotoErrorHandler handler, CustomDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Re-enabling these lets the user act again after the error.
        this.handler.activity.nextButton.setEnabled(true);
        this.handler.activity.useButton.setEnabled(true);
    }
}
