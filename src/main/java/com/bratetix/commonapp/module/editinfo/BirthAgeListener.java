package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

/**
 * An age is saved as the birthday on January 1st of its year.
 */
class BirthAgeListener implements DatePickerDialog.AgePickCallback {
    final EditInfoActivity activity;

    BirthAgeListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgePicked(String age) {
        activity.saveParams.birthday = activity.ageToBirthday(age);
        activity.saveUserInfo();
    }
}
