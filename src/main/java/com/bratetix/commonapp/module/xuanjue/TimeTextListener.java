/*
 * Date-picker callback that only shows the picked time in endTimeText; neither the text nor the
 * stamp is stored in saveParams.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class TimeTextListener implements DatePickerDialog.TimePickCallback {
    final PublishXuanJueActivity activity;

    TimeTextListener(PublishXuanJueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTimePicked(long timeStamp, String time) {
        activity.endTimeText.setText(time);
    }
}
