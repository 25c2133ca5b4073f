package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the QR scanner library's DecoratedBarcodeView (zxing-android-embedded): the
 * scanner panel of the login layout, holding the viewfinder drawn over the camera preview.
 */
public class DecoratedBarcodeView extends FrameLayout {

    /**
     * Adds no camera preview or status text, unlike the library's.
     */
    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
