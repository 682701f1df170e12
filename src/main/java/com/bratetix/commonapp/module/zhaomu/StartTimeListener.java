/*
 * Date picker callback that shows the picked date string in the start-time view and copies the
 * same string into both time_1 and starttime. The numeric time is ignored.
 */
package com.bratetix.commonapp.module.zhaomu;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class StartTimeListener implements DatePickerDialog.TimePickCallback {

    final PublishZhaoMuActivity activity;

    StartTimeListener(PublishZhaoMuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePicked(long time, String timeStr) {
        activity.startTimeView.setText(timeStr);
        activity.saveParams.time_1 = timeStr;
        activity.saveParams.starttime = timeStr;
    }
}
