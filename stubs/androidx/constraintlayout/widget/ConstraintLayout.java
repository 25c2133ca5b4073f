package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for androidx.constraintlayout's ConstraintLayout, built on the platform RelativeLayout.
 * A child added with {@link LayoutParams} gets its constraints as RelativeLayout rules.
 */
public class ConstraintLayout extends RelativeLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (params instanceof LayoutParams) {
            LayoutParams constraints = (LayoutParams) params;
            // Zero counts as no constraint, while the real class reads 0 as the parent; rules are
            // set only as the child is added, so later field changes do nothing.
            if (constraints.topToBottom != 0) {
                constraints.addRule(BELOW, constraints.topToBottom);
            }
            // Bottom to the layout itself means bottom of the parent.
            if (constraints.bottomToBottom != 0 && constraints.bottomToBottom == getId()) {
                constraints.addRule(ALIGN_PARENT_BOTTOM);
            } else if (constraints.bottomToBottom != 0) {
                constraints.addRule(ALIGN_BOTTOM, constraints.bottomToBottom);
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Stand-in for ConstraintLayout.LayoutParams: topToBottom places the child below that view,
     * bottomToBottom constrains its bottom to that view (the parent's id: the bottom of the
     * parent). A height of 0 then fills the space between the two.
     */
    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public int topToBottom;
        public int bottomToBottom;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
