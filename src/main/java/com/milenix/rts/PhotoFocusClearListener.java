/*
 * Editor-action listener that clears expireEdit's focus on any action; returning false lets the
 * field's default action handling still run.
 */
package com.milenix.rts;

import android.view.KeyEvent;
import android.widget.TextView;

class PhotoFocusClearListener implements TextView.OnEditorActionListener {
    final PhotoActivity activity;

    PhotoFocusClearListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.activity.expireEdit.clearFocus();
        return false;
    }
}
