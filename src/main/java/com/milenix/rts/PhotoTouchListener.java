/*
 * When a finger lifts while the ID-type layout is visible, hides the soft keyboard for whichever
 * of the name, birth or expiry fields has focus. It then clears that focus and moves focus to the
 * ID-type layout.
 */
package com.milenix.rts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PhotoTouchListener implements View.OnTouchListener {

    final PhotoActivity activity;

    PhotoTouchListener(PhotoActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP acts, so pressing or dragging alone changes nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && activity.idTypeInnerLayout.getVisibility() == View.VISIBLE) {
            InputMethodManager mgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.nameEdit.hasFocus()) {

                mgr.hideSoftInputFromWindow(activity.nameEdit.getWindowToken(), 0);
                activity.nameEdit.clearFocus();
            } else if (activity.birthEdit.hasFocus()) {

                mgr.hideSoftInputFromWindow(activity.birthEdit.getWindowToken(), 0);
                activity.birthEdit.clearFocus();
            } else if (activity.expireEdit.hasFocus()) {

                mgr.hideSoftInputFromWindow(activity.expireEdit.getWindowToken(), 0);
                activity.expireEdit.clearFocus();
            }
            activity.idTypeInnerLayout.requestFocus();
        }
        // Returning true consumes every touch, including those ignored above, so the view's own
        // click or scroll handling never receives them.
        return true;
    }
}
