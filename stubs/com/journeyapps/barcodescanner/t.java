package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QR scanner library's CaptureManager (zxing-android-embedded, shrunk). It keeps
 * the scanner's state: whether the preview runs and whether one code is wanted. Each decoded code
 * is handed to a(b_2); the camera is a device and gives no frames here, so this class decodes none
 * by itself.
 */
public class t {
    static final String SAVED_DECODING = "t.decoding";

    final Activity activity;
    final DecoratedBarcodeView barcodeView;
    boolean previewing;
    boolean decoding;

    public t(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    /** 인텐트와 저장된 상태로 초기화 */
    public void a(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            decoding = savedInstanceState.getBoolean(SAVED_DECODING, false);
        }
    }

    /** 코드 하나를 인식 */
    public void b() {
        decoding = true;
    }

    /** 종료 */
    public void d() {
        previewing = false;
        decoding = false;
    }

    /** 일시정지 */
    public void e() {
        previewing = false;
    }

    /** 재개 */
    public void f() {
        previewing = true;
    }

    /** 상태 저장 */
    public void a(Bundle outState) {
        outState.putBoolean(SAVED_DECODING, decoding);
    }

    /**
     * Called with each decoded code.
     */
    protected void a(b_2 result) {
        decoding = false;
    }
}
