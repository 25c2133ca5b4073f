package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the QR scanner library's ViewfinderView (zxing-android-embedded): the view drawn
 * over the camera preview, with the frame, the preview size, the result bitmap and the paint
 * subclasses draw with.
 */
public class ViewfinderView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Bitmap resultBitmap;
    protected Rect framingRect;
    protected Size previewSize;

    /**
     * No onDraw here: the library's draws the mask, laser and result bitmap, while this class
     * draws nothing itself.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The preview fills the view and the frame is the whole view; both stay null until the view
     * has a size.
     */
    protected void refreshSizes() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        previewSize = new Size(getWidth(), getHeight());
        framingRect = new Rect(0, 0, getWidth(), getHeight());
    }

    /** 결과 비트맵을 보관하고 다시 그린다 */
    public void drawResultBitmap(Bitmap result) {
        resultBitmap = result;
        invalidate();
    }
}
