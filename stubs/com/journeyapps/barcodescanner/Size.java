package com.journeyapps.barcodescanner;

/**
 * Stand-in for the QR scanner library's Size (zxing-android-embedded): a width and a height.
 */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
