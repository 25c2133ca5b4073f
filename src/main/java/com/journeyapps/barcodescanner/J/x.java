package com.journeyapps.barcodescanner.J;

import com.journeyapps.barcodescanner.G;

import java.util.Comparator;

/**
 * 점수가 높은 사이즈가 앞에 오도록 정렬
 */
class x implements Comparator<G> {

    final y c;
    final G b;

    x(y strategy, G target) {
        this.c = strategy;
        this.b = target;
    }

    @Override
    public int compare(G lhsSize, G rhsSize) {
        // Scores are recomputed on every comparison and are not cached.
        float lhs = c.a(lhsSize, b);
        float rhs = c.a(rhsSize, b);

        // The arguments are swapped so that higher scores sort first.
        return Float.compare(rhs, lhs);
    }
}
