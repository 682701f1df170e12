/*
 * Stores the gender chosen in the gender dialog into the activity's shared saveParams, then saves
 * the user info straight away.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.picker.EditGenderDialog;

class GenderSelectListener extends EditGenderDialog.GenderListener {
    final EditInfoActivity activity;

    GenderSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderSelected(String gender) {
        activity.saveParams.gender = gender;
        activity.saveUserInfo();
    }
}
