package com.milenix.rts;

import android.os.Bundle;
import android.view.View;

class LoginRetryListener implements View.OnClickListener {
    final LoginActivity activity;
    final Bundle savedState;

    LoginRetryListener(LoginActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedState = savedInstanceState;
    }

    @Override
    public void onClick(View v) {
        // Hides the retry button and rebuilds the scanner from the saved state before onResume() is
        // called on it.
        v.setVisibility(View.GONE);
        LoginActivity.initQrScanner(activity, savedState);
        activity.qrScanner.onResume();
        activity.qrPending = true;
    }
}
