package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QR scanner library's CaptureManager (zxing-android-embedded). The
 * camera is a device and gives no frames here, so the preview calls do nothing and this class
 * decodes no code by itself; each decoded code is handed to returnResult.
 */
public class CaptureManager {

    /**
     * Keeps neither argument; the empty returnResult neither sets the activity result nor finishes
     * it, as the library's does.
     */
    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
    }

    /** 인텐트와 저장된 상태로 초기화 */
    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
    }

    /** 코드 하나를 인식 */
    public void decode() {
    }

    /** 종료 */
    public void onDestroy() {
    }

    /** 일시정지 */
    public void onPause() {
    }

    /** 재개 */
    public void onResume() {
    }

    /** 상태 저장 */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Called with each decoded code.
     */
    protected void returnResult(BarcodeResult result) {
    }
}
