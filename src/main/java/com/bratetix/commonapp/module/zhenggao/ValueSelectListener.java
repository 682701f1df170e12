/*
 * Date picker callback that shows the picked value string in endTimeText; the numeric time passed
 * alongside it is not used.
 */
package com.bratetix.commonapp.module.zhenggao;

import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class ValueSelectListener implements DatePickerDialog.TimePickCallback {
    final PublishZhengGaoActivity activity;

    ValueSelectListener(PublishZhengGaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePicked(long time, String value) {
        activity.endTimeText.setText(value);
    }
}
