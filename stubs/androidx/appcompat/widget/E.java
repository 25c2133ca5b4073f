package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the shrunk androidx.appcompat edit text (AppCompatEditText): a platform EditText.
 */
public class E extends EditText {

    public E(Context context) {
        super(context);
    }

    public E(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public E(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
