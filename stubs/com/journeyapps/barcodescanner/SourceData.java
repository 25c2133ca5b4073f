package com.journeyapps.barcodescanner;

/**
 * Stand-in for the QR scanner library's SourceData, a preview frame (zxing-android-embedded). The
 * camera is a device and gives no frames here, so nothing reads one.
 */
public class SourceData {
}
