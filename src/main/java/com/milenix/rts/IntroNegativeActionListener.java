/*
 * Negative button of the intro notice dialog: it always dismisses the dialog, and it finishes the
 * intro activity only when the params entry "negaAction" equals "finish".
 */
package com.milenix.rts;

import android.view.View;

import java.util.HashMap;

class IntroNegativeActionListener implements View.OnClickListener {
    final IntroActivity activity;
    final HashMap params;

    IntroNegativeActionListener(IntroActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        this.activity.noticeDialog.dismiss();
        if (params.get("negaAction").equals("finish")) {
            this.activity.finish();
        }
    }
}
