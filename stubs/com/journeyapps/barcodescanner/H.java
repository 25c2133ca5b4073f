package com.journeyapps.barcodescanner;

/**
 * Stand-in for the QR scanner library's preview frame (zxing-android-embedded, shrunk). The camera
 * is a device and gives no frames here, so nothing reads one.
 */
public class H {
}
