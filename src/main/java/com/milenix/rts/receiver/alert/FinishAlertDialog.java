/*
 * A full-screen activity with no title that exists only to show a CustomDialog. The dialog shows
 * the app name and the msg extra. Its OK button, handled by FinishClickListener, closes this
 * activity together with the activities below it.
 */
package com.milenix.rts.receiver.alert;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.milenix.rts.R;
import com.milenix.rts.customview.CustomDialog;

public class FinishAlertDialog extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //         상태바를 안보이도록 합니다.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // The no-title feature is requested before this call, because Android throws if a window
        // feature is requested after content is added.
        setContentView(R.layout.activity_finish_alert_dialog);

        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN);

        CustomDialog finishAlert = new CustomDialog(FinishAlertDialog.this);
        finishAlert.setTitleText(R.string.app_name);
        finishAlert.setBodyText(getIntent().getStringExtra("msg"));
        finishAlert.setPositiveButton("확인", new FinishClickListener(this, finishAlert));
        finishAlert.show();
    }
    /**
     * Orientation requests are ignored on API level 26 (Build.VERSION_CODES.O) only. On every
     * other level they are passed to the superclass.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
