/*
 * Receives the outcome of one preview-frame request: either the SourceData frame or the Exception
 * that prevented it.
 */
package com.journeyapps.barcodescanner.camera;

import com.journeyapps.barcodescanner.SourceData;

/**
 * Implementers must handle both callbacks: one takes a preview frame, the other an Exception.
 */
public interface CameraPreviewCallback {

    void onPreview(SourceData result);

    void onPreviewError(Exception e);
}
