/*
 * Puts the text of a DatePickerDialog pick into PublishProjectActivity's end time field; the long
 * time value is not used.
 */
package com.bratetix.commonapp.module.xiangmu;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class NameEditListener implements DatePickerDialog.TimePickCallback {
    final PublishProjectActivity activity;

    NameEditListener(PublishProjectActivity publishProjectActivity) {
        this.activity = publishProjectActivity;
    }

    @Override
    public void onTimePicked(long time, String text) {
        this.activity.endTimeText.setText(text);
    }
}
