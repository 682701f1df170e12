/*
 * Date-picker callback that writes the chosen time's display string into the activity's end-time
 * text view and ignores the millisecond value.
 */
package com.bratetix.commonapp.module.zhaoshang;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class IntroSetCallback implements DatePickerDialog.TimePickCallback {
    final PublishZhaoShangActivity activity;

    IntroSetCallback(PublishZhaoShangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePicked(long mill_second, String showtime) {
        // Only the formatted string is kept, so the picked epoch time is not stored anywhere.
        activity.endTimeText.setText(showtime);
    }
}
