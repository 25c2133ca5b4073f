/*
 * An edit text that notices the back key before the input method sees it, and then posts an empty
 * message with what 0 to the Handler supplied through setHandler.
 */
package com.milenix.rts.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEdittext extends AppCompatEditText {
    Handler handler;

    public CustomEdittext(Context context) {
        super(context);
    }

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
        // The key is still passed to the superclass, so sending the message does not consume it
        // and normal back handling continues.
        return super.onKeyPreIme(keyCode, event);
    }
}
