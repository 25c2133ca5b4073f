/*
 * Turns Session.identity.readyStatus into the next step of the flow. "0001" and "0004" close this
 * screen and open WebViewActivity. "0002" and "0003" show a dialog whose OK button opens
 * PhotoActivity with type "s" or "i", and whose cancel button closes the screen. Any other status
 * shows no dialog and leaves the empty layout open. The dialog field is shared with the two
 * listeners.
 */
package com.milenix.rts.receiver.alert;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milenix.rts.R;
import com.milenix.rts.WebViewActivity;
import com.milenix.rts.application.YbmRtcApplication;
import com.milenix.rts.customview.CustomDialog;
import com.milenix.rts.model.Session;

public class SwitchReadystatus extends AppCompatActivity {
    CustomDialog dialog;

    /**
     * A new intent cancels and clears any open dialog but does not show a new one, because
     * onCreate is not run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Dismisses any earlier dialog first, so the field only ever holds the dialog being shown.
     */
    private void showDialog(String str, String type) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new CustomDialog(SwitchReadystatus.this);
        dialog.setBodyText(str);
        dialog.setPositiveButton("확인", new PhotoClickListener(this, type));
        dialog.setNegativeButton("취소", new ExitClickListener(this));

        // No dialog is shown while the activity is finishing, but the new dialog is still stored
        // in the field.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_switch_readystatus);

        // Statuses are mapped in two steps. For example, "0004" becomes 1 and shares the web view
        // case with "0001", while an unknown status stays -1 and matches no case.
        int state = -1;
        switch (Session.identity.readyStatus) {
            case "0001":
                state = 0;
                break;
            case "0002":
                state = 2;
                break;
            case "0003":
                state = 3;
                break;
            case "0004":
                state = 1;
                break;
        }

        switch (state) {
            case 0:
            case 1:
                // finish only marks this activity to close, so the startActivity call that follows
                // still opens WebViewActivity.
                finish();
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            case 2:
                showDialog(YbmRtcApplication.getInstance().getResources().getString(R.string.capture_s), "s");
                break;
            case 3:
                showDialog(YbmRtcApplication.getInstance().getResources().getString(R.string.capture_i), "i");
                break;
        }
    }
    /**
     * Handles orientation the same way as FinishAlertDialog: requests are ignored on API level 26
     * only.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
