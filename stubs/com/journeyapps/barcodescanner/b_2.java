package com.journeyapps.barcodescanner;

/**
 * Stand-in for the QR scanner library's scan result (zxing-android-embedded, shrunk): a() is the
 * decoded text.
 */
public class b_2 {
    final String text;

    public b_2(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
