package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the shrunk androidx.appcompat AlertDialog.Builder: builds a {@link k} with the
 * platform AlertDialog.Builder.
 */
public class j {
    final AlertDialog.Builder builder;

    public j(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** 메시지 */
    public j a(String message) {
        builder.setMessage(message);
        return this;
    }

    /** 메시지 (문자열 리소스) */
    public j a(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public j a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** 확인 버튼 */
    public j b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** 취소 버튼 */
    public j a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public k a() {
        return new k(builder.create());
    }

    public k c() {
        k dialog = a();
        dialog.show();
        return dialog;
    }
}
