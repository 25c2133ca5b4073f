/*
 * Ends the current screen when its broadcast arrives. It finishes the activity the receiver runs
 * in and opens FinishAlertDialog, passing on the intent's msg extra.
 */
package com.milenix.rts.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milenix.rts.receiver.alert.FinishAlertDialog;

public class FinishAlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast needs the receiving context to be an Activity, so the receiver must be
        // registered from one; any other context throws ClassCastException.
        Activity activity = (Activity) context;

        activity.finish();

        Intent alertIntent = new Intent(context, FinishAlertDialog.class);
        alertIntent.putExtra("msg", intent.getStringExtra("msg"));
        context.startActivity(alertIntent);
    }
}
