package androidx.appcompat.app;

import android.app.AlertDialog;

/**
 * Stand-in for the shrunk androidx.appcompat AlertDialog: wraps the platform AlertDialog.
 */
public class k {
    final AlertDialog dialog;

    k(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void cancel() {
        dialog.cancel();
    }
}
