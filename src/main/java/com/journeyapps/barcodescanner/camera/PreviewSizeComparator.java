/*
 * Orders preview sizes best-first for one target by handing scoring to the strategy passed in.
 * Sorting a list with it puts the highest getScore first. Equal scores compare as 0, so the sort
 * decides their order.
 */
package com.journeyapps.barcodescanner.camera;

import com.journeyapps.barcodescanner.Size;

import java.util.Comparator;

/**
 * 점수가 높은 사이즈가 앞에 오도록 정렬
 */
class PreviewSizeComparator implements Comparator<Size> {

    final PreviewScalingStrategy strategy;
    final Size target;

    PreviewSizeComparator(PreviewScalingStrategy strategy, Size target) {
        this.strategy = strategy;
        this.target = target;
    }

    @Override
    public int compare(Size lhsSize, Size rhsSize) {
        // Scores are recomputed on every comparison and are not cached.
        float lhs = strategy.getScore(lhsSize, target);
        float rhs = strategy.getScore(rhsSize, target);

        // The arguments are swapped so that higher scores sort first.
        return Float.compare(rhs, lhs);
    }
}
