package com.journeyapps.barcodescanner;

/**
 * Stand-in for the QR scanner library's size class (zxing-android-embedded, shrunk): b is the
 * width, c the height.
 */
public class G {
    public final int b;
    public final int c;

    public G(int width, int height) {
        b = width;
        c = height;
    }
}
