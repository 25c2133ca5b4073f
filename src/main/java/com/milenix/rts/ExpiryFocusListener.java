/*
 * On any focus gain or loss of the expiry field, refreshes the activity's layout and sets an
 * eight-digit date hint.
 */
package com.milenix.rts;

import android.view.View;

class ExpiryFocusListener implements View.OnFocusChangeListener {
    final PhotoActivity activity;

    ExpiryFocusListener(PhotoActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.refreshLayout();

        activity.expireEdit.setHint("20001231");
    }
}
