/*
 * Clears focus from the activity's code field whenever an editor action reaches this listener.
 */
package com.milenix.rts;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener{
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        activity.codeEdit.clearFocus();
        // Returning false reports the action as unhandled, so the system's default handling still
        // runs.
        return false;
    }
}
