/*
 * Gender picker callback that stores the chosen gender on the role being edited and shows it in
 * the gender view, so checkInput then finds non-empty text.
 */
package com.bratetix.commonapp.module.zhaomu;

import com.bratetix.commonapp.module.editinfo.picker.EditGenderDialog;

class GenderPickListener extends EditGenderDialog.GenderListener {

    final EditRoleActivity activity;

    GenderPickListener(EditRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderNameSelected(String genderName) {
        activity.roleItem.gender = genderName;
        activity.genderView.setText(genderName);
    }
}
