package com.journeyapps.barcodescanner;

/**
 * Stand-in for the QR scanner library's BarcodeResult (zxing-android-embedded): getText() is the
 * decoded text.
 */
public class BarcodeResult {
    final String text;

    /**
     * Takes the text, where the library takes a decoding Result.
     */
    public BarcodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
