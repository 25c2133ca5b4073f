package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the QR scanner library's ViewfinderView (zxing-android-embedded, shrunk): the view
 * drawn over the camera preview. l_2 is the frame, m the preview size, c_3 the result bitmap and
 * b the paint subclasses draw with.
 */
public class ViewfinderView extends View {
    protected final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Bitmap c_3;
    protected Rect l_2;
    protected G m;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The preview fills the view and the frame is the whole view; both stay null until the view
     * has a size.
     */
    protected void a() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        m = new G(getWidth(), getHeight());
        l_2 = new Rect(0, 0, getWidth(), getHeight());
    }

    /** 결과 비트맵을 보관하고 다시 그린다 */
    public void a(Bitmap result) {
        c_3 = result;
        invalidate();
    }
}
