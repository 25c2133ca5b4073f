/*
 * A viewfinder that replaces the library's default overlay with a fixed frame image, drawn at
 * partial opacity in the centre of the canvas.
 */
package com.milenix.rts.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.milenix.rts.R;

public class CustomViewfinderView extends ViewfinderView {
    /**
     * @param context Base context of the view.
     */
    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        // Nothing is drawn until both the framing rectangle and the preview size are known.
        if (framingRect == null || previewSize == null) {return;}

        Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qr_box);
        drawResultBitmap(frameBitmap);
        if (resultBitmap != null) {
            paint.setAlpha(160);
            // Centring uses the frame bitmap's size: with a 1080x1920 canvas and a 600x600 bitmap,
            // left is 540-300=240 and top is 960-300=660.
            canvas.drawBitmap(resultBitmap, canvas.getWidth() / 2 - frameBitmap.getWidth() / 2, canvas.getHeight() / 2 - frameBitmap.getHeight() / 2, paint);
        }
    }
}
