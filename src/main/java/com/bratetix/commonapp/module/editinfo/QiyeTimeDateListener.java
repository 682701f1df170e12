/*
 * Saves the picker's formatted text, not its millisecond time, as the company creation date in
 * qiyeParams, then saves the company info.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class QiyeTimeDateListener implements DatePickerDialog.TimePickCallback {
    final EditInfoActivity activity;

    QiyeTimeDateListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePicked(long time, String text) {
        activity.qiyeParams.createtime = text;
        activity.saveQiYeInfo();
    }
}
