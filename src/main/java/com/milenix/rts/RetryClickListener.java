/*
 * Confirm handler of the photo-retry dialog: it closes the dialog, opens PhotoActivity with the
 * given type as the "type" extra, and finishes this WebViewActivity so back does not return to it.
 */
package com.milenix.rts;

import android.content.Intent;
import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    final String type;
    RetryClickListener(WebViewActivity _activity, String _type) {
        activity = _activity;
        type = _type;
    }

    @Override
    public void onClick(View view) {
        activity.customDialog.dismiss();
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.finish();
    }
}
