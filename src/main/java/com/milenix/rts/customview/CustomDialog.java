/*
 * A non-cancelable alert dialog that applies its title, body text and up to two buttons to an
 * inflated custom layout when it is first created. The setters only store values, so they must run
 * before show(). The one exception is the body text, which is also pushed straight into the
 * message view while the dialog is showing.
 */
package com.milenix.rts.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milenix.rts.R;

public class CustomDialog extends AlertDialog {
    TextView messageView;
    private String  title;
    private String  message;
    private boolean hasPositive;
    private boolean hasNegative;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private String  positiveText;
    private String  negativeText;

    public CustomDialog(Context context) {super(context); setCancelable(false);}

    public void setBodyText(int message) {
        this.message = getContext().getText(message).toString();
        // messageView is assigned only in onCreate, so the live update is limited to a showing
        // dialog; before that, the stored text is applied during onCreate.
        if (isShowing()) {messageView.setText(this.message);}
    }

    public void setBodyText(String message) {this.message = message; if (isShowing()) {messageView.setText(this.message);}}
    public void setNegativeButton(String text, View.OnClickListener listener) {hasNegative = true; negativeText = text; negativeListener = listener;}

    public void setTitleText(int title) {this.title = getContext().getText(title).toString();}
    public void setTitleText(String title) {this.title = title;}
    public void setPositiveButton(String text, View.OnClickListener listener) {hasPositive = true; this.positiveText = text; this.positiveListener = listener;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        TextView titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        Button negativeBtn = findViewById(R.id.dialog_cancel);
        Button positiveBtn = findViewById(R.id.dialog_ok);

        // The title view keeps the visibility set in its layout unless a non-empty title was
        // stored.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        // Each button becomes visible only if its setter ran; a null listener still shows the
        // button, but with no click action.
        if (hasPositive) {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setText(positiveText);
            positiveBtn.setOnClickListener(positiveListener);
        }
        if (hasNegative) {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(negativeText);
            negativeBtn.setOnClickListener(negativeListener);
        }
    }
}
