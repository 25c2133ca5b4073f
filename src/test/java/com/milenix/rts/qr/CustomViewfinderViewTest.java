/*
 * Inflates the login layout to get its CustomViewfinderView, then calls onDraw on a Canvas
 * subclass that records each drawBitmap call instead of drawing, once before layout and once after
 * laying the view out at 400x300.
 */
package com.milenix.rts.qr;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milenix.rts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewfinderViewTest {

    @Test
    public void drawsQrBoxCentredOnceLaidOut() {
        View login = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_login, null);
        // The viewfinder is the first child of the barcodeView container in that layout.
        CustomViewfinderView finder = (CustomViewfinderView) ((ViewGroup) login.findViewById(R.id.barcodeView)).getChildAt(0);
        List<String> drawn = new ArrayList<>();
        // The canvas's own 400x300 bitmap only gives it a target; the override keeps the bitmap
        // size, position and paint alpha of each call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(bitmap.getWidth() + "x" + bitmap.getHeight() + " at " + left + "," + top + " alpha " + paint.getAlpha());
            }
        };

        // Before layout the view has no size, so there is no frame and nothing is drawn.
        finder.onDraw(canvas);
        assertEquals(0, drawn.size());

        // Once laid out at 400x300 the view has a size, so onDraw has a frame to place the box in.
        finder.layout(0, 0, 400, 300);
        finder.onDraw(canvas);

        // The 240x240 box is centred: left (400 - 240) / 2 = 80, top (300 - 240) / 2 = 30; drawn
        // once at alpha 160.
        assertEquals(List.of("240x240 at 80.0,30.0 alpha 160"), drawn);
    }
}
