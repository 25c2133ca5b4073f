package com.milenix.rts;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Second ID type option: hides the expiry fields and sets idTypeCode to "0002". It acts only
 * when this option becomes checked (unchecking the previous option calls it too).
 */
class SelectSecondTypeListener implements CompoundButton.OnCheckedChangeListener {

    private final PhotoActivity activity;

    SelectSecondTypeListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) return;
        activity.expireText.setVisibility(View.GONE);
        activity.expireEdit.setVisibility(View.GONE);
        activity.idTypeCode = "0002";
    }
}
