/*
 * Click handler for LoginActivity's QR button: it keeps the activity and its saved state, and on
 * click swaps the button for a freshly built, resumed scanner.
 */
package com.milenix.rts;

import android.os.Bundle;
import android.view.View;

class QrScanClickListener implements View.OnClickListener {
    final LoginActivity activity;
    final Bundle savedState;

    QrScanClickListener(LoginActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedState = savedInstanceState;
    }

    @Override
    public void onClick(View v) {
        // Hides the QR button and rebuilds the scanner from the saved state before onResume() is
        // called on it.
        v.setVisibility(View.GONE);
        LoginActivity.initQrScanner(activity, savedState);
        activity.qrScanner.onResume();
        // This flag is set last, so it stays unset if rebuilding or resuming throws.
        activity.qrPending = true;
    }
}
