/*
 * Turning this switch on unchecks the first switch before writing 2, so this switch's value is the
 * last one written here. Every change saves the user info immediately.
 */
package com.bratetix.commonapp.module.editinfo;

import android.widget.CompoundButton;

/**
 * is_show_photo "2" while the second switch is on, "0" when it is turned off.
 */
class SecondShowPhotoListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    SecondShowPhotoListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.uncheckShowPhoto1();
        }
        activity.saveParams.is_show_photo = isChecked ? "2" : "0";
        activity.saveUserInfo();
    }
}
