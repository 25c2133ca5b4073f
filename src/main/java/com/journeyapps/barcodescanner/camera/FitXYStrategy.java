/*
 * Scores candidate preview sizes against a target for PreviewSizeComparator, then maps the winner
 * onto the container. getScore multiplies a size-closeness factor by a cubed aspect-ratio factor.
 * Each factor lies in (0, 1], so a size matching in both size and shape ranks first. scalePreview
 * then stretches whichever size was chosen across the full container, so any shape mismatch shows
 * as distortion.
 */
package com.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

/**
 * 크기 차이와 비율 왜곡이 가장 적은 사이즈를 우선하며, 대상 영역 전체를 프레임으로 사용
 */
public class FitXYStrategy extends PreviewScalingStrategy {


    /**
     * Scores a candidate size against the target; higher is better, and 1 means an exact match in
     * both size and aspect ratio.
     */
    @Override
    protected float getScore(Size size, Size target) {
        int scaledWidth = size.width;
        int scaledHeight = size.height;

        // Sizes with a zero or negative side score 0, so they sort last and never reach the
        // divisions below.
        if (scaledWidth <= 0 || scaledHeight <= 0) {
            return 0f;
        }

        // Each side ratio is folded to at least 1. For example, 1280x720 against 1920x1080 gives
        // ratios of 1.5 and 1.5, so the score is 1/1.5/1.5 ≈ 0.44.
        final float scaleScore = 1f / absRatio(scaledWidth / (float) target.width) / absRatio(scaledHeight / (float) target.height);

        final float targetAR = target.width / (float) target.height;
        final float scaledAR = scaledWidth / (float) scaledHeight;

        float arScore = absRatio(scaledAR / targetAR);
        // The aspect penalty is cubed, so aspect distortion weighs more than a difference in size.
        arScore = 1f / arScore / arScore / arScore;

        // For 1280x960 against 1920x1080, scaleScore is 1/1.5/1.125 ≈ 0.593. The aspect ratio
        // 1.333/1.778 = 0.75 folds to 1.333, which cubed is about 2.37, so arScore ≈ 0.422 and the
        // score is about 0.25.
        return arScore * scaleScore;
    }


    // 1 미만이면 역수를 취해 항상 1 이상의 값으로 만든다
    private static float absRatio(float x) {
        // Makes 2 and 0.5 equal, since both mean a twofold mismatch. A value of exactly 1 is
        // returned unchanged.
        return x < 1f ? 1f / x : x;
    }

    @Override
    public Rect scalePreview(Size surface, Size container) {
        // The frame always fills the whole container; the surface size is ignored.
        return new Rect(0, 0, container.width, container.height);
    }
}
