package androidx.core.content;

import android.content.Context;

/**
 * Stand-in for androidx.core's ContextCompat: asks the platform whether this app holds a permission.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, while the androidx call also works on older levels.
        return context.checkSelfPermission(permission);
    }
}
