/*
 * Date picker callback that shows the picked date string in the end-time view and copies the same
 * string into both time_2 and jointime. The numeric time is ignored.
 */
package com.bratetix.commonapp.module.zhaomu;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class JoinTimeListener implements DatePickerDialog.TimePickCallback {

    final PublishZhaoMuActivity activity;

    JoinTimeListener(PublishZhaoMuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePicked(long time, String timeStr) {
        activity.endTimeView.setText(timeStr);
        activity.saveParams.time_2 = timeStr;
        activity.saveParams.jointime = timeStr;
    }
}
