package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QR scanner library's CaptureManager (zxing-android-embedded, shrunk). The
 * camera is a device and gives no frames here, so the preview calls do nothing and this class
 * decodes no code by itself; each decoded code is handed to a(b_2).
 */
public class t {

    public t(Activity activity, DecoratedBarcodeView barcodeView) {
    }

    /** 인텐트와 저장된 상태로 초기화 */
    public void a(Intent intent, Bundle savedInstanceState) {
    }

    /** 코드 하나를 인식 */
    public void b() {
    }

    /** 종료 */
    public void d() {
    }

    /** 일시정지 */
    public void e() {
    }

    /** 재개 */
    public void f() {
    }

    /** 상태 저장 */
    public void a(Bundle outState) {
    }

    /**
     * Called with each decoded code.
     */
    protected void a(b_2 result) {
    }
}
