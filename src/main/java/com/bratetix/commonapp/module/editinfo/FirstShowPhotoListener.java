package com.bratetix.commonapp.module.editinfo;

import android.widget.CompoundButton;

/**
 * is_show_photo "1" while the first switch is on, "0" when it is turned off; the two switches are
 * never on together.
 */
class FirstShowPhotoListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    FirstShowPhotoListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.uncheckShowPhoto2();
        }
        activity.saveParams.is_show_photo = isChecked ? "1" : "0";
        activity.saveUserInfo();
    }
}
