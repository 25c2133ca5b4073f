/*
 * On every focus change of the name field, refreshes the activity's layout and sets the name
 * field's hint.
 */
package com.milenix.rts;

import android.view.View;

class NameFocusListener implements View.OnFocusChangeListener {
    final PhotoActivity activity;

    NameFocusListener(PhotoActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.refreshLayout();

        activity.nameEdit.setHint("홍ㅇㅇ");
    }
}
