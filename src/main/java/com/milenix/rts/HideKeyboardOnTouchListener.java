/*
 * On finger release, hides the soft keyboard for whichever login field has focus, code or name,
 * and clears that focus. The code field is checked first, so at most one field is handled per
 * touch. Every path returns true, so all touch events on the view are consumed.
 */
package com.milenix.rts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    HideKeyboardOnTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.codeEdit.hasFocus()) {
                imm.hideSoftInputFromWindow(activity.codeEdit.getWindowToken(), 0);
                activity.codeEdit.clearFocus();
                return true;
            }

            if (activity.nameEdit.hasFocus()) {
                imm.hideSoftInputFromWindow(activity.nameEdit.getWindowToken(), 0);
                activity.nameEdit.clearFocus();
                return true;
            }
        }

        return true;
    }
}
