/*
 * Checks FitXYStrategy's scoring and scaling against a 1920x1080 target, and that
 * PreviewSizeComparator sorts sizes by that score with the best first.
 */
package com.journeyapps.barcodescanner.camera;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewSizeStrategyTest {
    final FitXYStrategy strategy = new FitXYStrategy();
    final Size target = new Size(1920, 1080);

    @Test
    public void picksBestSizeFirstAndFramesWholeContainer() {
        Size distorted = new Size(1920, 1440);
        Size smaller = new Size(1280, 720);
        Size exact = new Size(1920, 1080);
        Size empty = new Size(0, 720);
        List<Size> sizes = Arrays.asList(distorted, empty, smaller, exact);

        // The scores work out to exact 1, smaller 1/2.25 ≈ 0.444, distorted 0.75⁴ ≈ 0.316 and
        // empty 0, which gives the order asserted below.
        sizes.sort(new PreviewSizeComparator(strategy, target));

        assertEquals(Arrays.asList(exact, smaller, distorted, empty), sizes);
        // FitXY fills the container whatever the preview's aspect: a 4:3 preview of 640x480 in a
        // 1080x1920 container maps to the full rect.
        assertEquals(new Rect(0, 0, 1080, 1920), strategy.scalePreview(new Size(640, 480), new Size(1080, 1920)));
    }

    @Test
    public void scoresSizeAndCubedAspectPenalty() {
        assertEquals(1f, strategy.getScore(new Size(1920, 1080), target), 1e-6f);
        // A zero or negative side scores exactly 0, hence the zero tolerance.
        assertEquals(0f, strategy.getScore(new Size(0, 1080), target), 0f);
        assertEquals(0f, strategy.getScore(new Size(1920, -1), target), 0f);
        // 1.5 times smaller on both sides
        assertEquals(1f / 1.5f / 1.5f, strategy.getScore(new Size(1280, 720), target), 1e-6f);
        // larger than the target counts like smaller
        assertEquals(1f / 2f / 2f, strategy.getScore(new Size(3840, 2160), target), 1e-6f);
        // 4:3 against 16:9: height 4/3 off, aspect 4/3 off and cubed
        float aspect = 1f / (4f / 3f);
        // Width matches while height is 1440/1080 = 4/3, giving a factor of 0.75; the aspect ratio
        // 1.333/1.778 = 0.75 is then cubed, for 0.75⁴ ≈ 0.316.
        assertEquals(aspect * aspect * aspect * aspect, strategy.getScore(new Size(1920, 1440), target), 1e-5f);
    }
}
