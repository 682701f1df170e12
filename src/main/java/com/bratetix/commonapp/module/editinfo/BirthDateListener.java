/*
 * Saves the picker's formatted text, not its millisecond time, as the birthday in the shared
 * saveParams, then saves the user info.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class BirthDateListener implements DatePickerDialog.TimePickCallback {
    final EditInfoActivity activity;

    BirthDateListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePicked(long time, String text) {
        activity.saveParams.birthday = text;
        activity.saveUserInfo();
    }
}
