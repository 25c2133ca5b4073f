/*
 * Whenever the birth field gains or loses focus, asks the activity to refresh its layout and sets
 * the field's six-digit hint.
 */
package com.milenix.rts;

import android.view.View;

class BirthdateFocusListener implements View.OnFocusChangeListener {
    final PhotoActivity activity;

    BirthdateFocusListener(PhotoActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.refreshLayout();

        activity.birthEdit.setHint("900101");
    }
}
