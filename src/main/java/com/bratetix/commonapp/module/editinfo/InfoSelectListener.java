/*
 * Stores the info picker's chosen value as the emotion field of the shared saveParams, then saves
 * the user info at once.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.picker.InfoPickerDialog;

class InfoSelectListener implements InfoPickerDialog.InfoPickCallback {
    final EditInfoActivity activity;

    InfoSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoPicked(String info) {
        activity.saveParams.emotion = info;
        activity.saveUserInfo();
    }
}
