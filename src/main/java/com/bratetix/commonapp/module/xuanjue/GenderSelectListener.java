/*
 * Applies a gender picked in the dialog to the edited role and shows the same name in the
 * activity's gender label, so the model and the view match.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.module.editinfo.picker.EditGenderDialog;

class GenderSelectListener extends EditGenderDialog.GenderListener {
    final EditRoleActivity activity;

    GenderSelectListener(EditRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderNameSelected(String genderName) {
        activity.role.gender = genderName;
        activity.genderView.setText(genderName);
    }
}
