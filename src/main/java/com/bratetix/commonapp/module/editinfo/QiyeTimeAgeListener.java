package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

/**
 * A company age is saved as the creation date on January 1st of its year.
 */
class QiyeTimeAgeListener implements DatePickerDialog.AgePickCallback {
    final EditInfoActivity activity;

    QiyeTimeAgeListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgePicked(String age) {
        activity.qiyeParams.createtime = activity.ageToBirthday(age);
        activity.saveQiYeInfo();
    }
}
