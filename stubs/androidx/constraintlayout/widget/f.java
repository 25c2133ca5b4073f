package androidx.constraintlayout.widget;

import android.widget.RelativeLayout;

/**
 * Stand-in for the shrunk ConstraintLayout.LayoutParams: i places the child below that view,
 * k constrains its bottom to that view (the parent's id: the bottom of the parent). A height of 0
 * then fills the space between the two.
 */
public class f extends RelativeLayout.LayoutParams {
    public int i;
    public int k;

    public f(int width, int height) {
        super(width, height);
    }
}
