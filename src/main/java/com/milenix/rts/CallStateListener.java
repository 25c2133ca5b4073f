/*
 * Tracks phone call state for the WebViewActivity and reacts only when an answered call ends.
 * RINGING and OFFHOOK are just stored in activity.callState. On IDLE after a stored OFFHOOK, it
 * shows a non-cancelable alert whose button closes the task, and it tears down the WebView. The
 * state is then reset to IDLE, so repeated IDLE reports do nothing.
 */
package com.milenix.rts;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 전화 수신에 따른 리스너 클래스
 */
class CallStateListener extends PhoneStateListener {
    final WebViewActivity activity;

    CallStateListener(WebViewActivity _activity) {
        super();

        activity = _activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch(state) {
            case TelephonyManager.CALL_STATE_RINGING:
                activity.callState = TelephonyManager.CALL_STATE_RINGING;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                activity.callState = TelephonyManager.CALL_STATE_OFFHOOK;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // A call that rang but was never answered goes from RINGING to IDLE and skips this
                // block.
                if (activity.callState == TelephonyManager.CALL_STATE_OFFHOOK) {

                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                    alertBuilder.setMessage(R.string.call_message);
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton("확인", new CallEndDialogListener(this));
                    if (!activity.isFinishing()) {
                        alertBuilder.show();
                    }

                    // The WebView is removed even when the alert was skipped because the activity
                    // is finishing. The null check covers onPause having already destroyed it.
                    if (null != activity.webView) {
                        activity.webView.stopLoading();
                        activity.webView.destroy();
                        ((ConstraintLayout)activity.findViewById(R.id.webview_rootview)).removeView(activity.webView);
                        activity.webView = null;
                    }
                }
                activity.callState = TelephonyManager.CALL_STATE_IDLE;
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
