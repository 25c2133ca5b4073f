package com.milenix.rts;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Third ID type option, the only one that shows the expiry fields. It sets idTypeCode to
 * "0003".
 */
class SelectThirdTypeListener implements CompoundButton.OnCheckedChangeListener {

    private final PhotoActivity activity;

    SelectThirdTypeListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) return;
        activity.expireText.setVisibility(View.VISIBLE);
        activity.expireEdit.setVisibility(View.VISIBLE);
        activity.idTypeCode = "0003";
    }
}
