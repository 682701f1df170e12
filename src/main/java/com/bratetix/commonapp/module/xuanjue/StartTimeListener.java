/*
 * Date-picker callback for the planned start time: it shows the text, stores it as
 * saveParams.time_1 and stores plan_starttime as whole seconds, e.g. 5500 ms gives "5".
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class StartTimeListener implements DatePickerDialog.TimePickCallback {
    final PublishXuanJueActivity activity;

    StartTimeListener(PublishXuanJueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTimePicked(long timeStamp, String time) {
        activity.startTimeText.setText(time);
        activity.saveParams.time_1 = time;
        activity.saveParams.plan_starttime = timeStamp / 1000 + "";
    }
}
