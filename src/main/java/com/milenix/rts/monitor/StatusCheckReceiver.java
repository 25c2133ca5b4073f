package com.milenix.rts.monitor;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.milenix.rts.receiver.alert.SwitchReadystatus;
import com.milenix.rts.model.Session;

public class StatusCheckReceiver extends BroadcastReceiver {
    public StatusCheckReceiver() {
    }

    /**
     * Looks only at the top activity of the most recent task and matches its short class name by
     * substring.
     */
    private boolean isWebViewForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;
        String currentActivityName = componentInfo.getShortClassName();
        return currentActivityName.contains("WebViewActivity");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Opens the status screen in three cases. The status is "0001" or "0004" and the web view
        // is not on top. The status is "0002" or "0003" and mType is "F". The status is "0003"
        // and equipment is not "m".
        if ((Session.identity.readyStatus.equals("0001") && !isWebViewForeground(context))
                || (Session.identity.readyStatus.equals("0004") && !isWebViewForeground(context))
                || (Session.identity.readyStatus.equals("0002") && Session.examParams.mType.equals("F"))
                || (Session.identity.readyStatus.equals("0003") && Session.examParams.mType.equals("F"))
                || (Session.identity.readyStatus.equals("0003") && !Session.identity.equipment.equals("m"))) {
            context.startActivity(new Intent(context, SwitchReadystatus.class));
        }
    }
}
