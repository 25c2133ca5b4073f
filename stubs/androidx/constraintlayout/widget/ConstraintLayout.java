package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for androidx.constraintlayout's ConstraintLayout, built on the platform RelativeLayout.
 * A child added with {@link f} params gets its constraints as RelativeLayout rules.
 */
public class ConstraintLayout extends RelativeLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (params instanceof f) {
            f constraints = (f) params;
            if (constraints.i != 0) {
                constraints.addRule(BELOW, constraints.i);
            }
            // Bottom to the layout itself means bottom of the parent.
            if (constraints.k != 0 && constraints.k == getId()) {
                constraints.addRule(ALIGN_PARENT_BOTTOM);
            } else if (constraints.k != 0) {
                constraints.addRule(ALIGN_BOTTOM, constraints.k);
            }
        }
        super.addView(child, index, params);
    }
}
