/*
 * A handler that restarts scanning on any message; it is used as the retry action after a network
 * error.
 */
package com.milenix.rts.qr;

import android.os.Handler;
import android.os.Message;

class ScanHandler extends Handler {
    final QrCapture scanner;

    ScanHandler(QrCapture scanner) {
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        scanner.onResume();
        scanner.decode();
    }
}
