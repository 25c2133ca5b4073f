/*
 * Positive button of the intro notice dialog: after dismissing it, the "posiAction" entry picks
 * between opening the store, running VersionCheckTask and finishing the activity. Any other value
 * only dismisses the dialog.
 */
package com.milenix.rts;

import android.view.View;

import java.util.HashMap;

class IntroPositiveActionListener implements View.OnClickListener {
    final IntroActivity activity;
    final HashMap params;

    IntroPositiveActionListener(IntroActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        this.activity.noticeDialog.dismiss();
        switch ((String) params.get("posiAction")) {
            case "store":
                // The store flag is true only when "negaAction" is the empty string.
                activity.marketLauncher.openStore(params.get("negaAction").equals(""));
                return;
            case "next":
                (new VersionCheckTask(activity)).execute();
                return;
            case "finish":
                this.activity.finish();
                return;
        }
    }
}
