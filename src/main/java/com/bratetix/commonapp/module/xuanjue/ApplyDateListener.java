/*
 * Date-picker callback that writes a picked date into one of four TextViews and into the matching
 * pair of fields on the activity's saveParams. The view's id picks which display-text field and
 * which seconds-stamp field receive the value. A view with any other id only has its text updated.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;

class ApplyDateListener implements DatePickerDialog.TimePickCallback {
    final PublishXuanJueActivity activity;
    final TextView view;

    ApplyDateListener(PublishXuanJueActivity activity, TextView view) {

        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTimePicked(long timeStamp, String time) {
        view.setText(time);
        // Milliseconds become whole seconds as a string by integer division, e.g. 90500 gives
        // "90".
        String stamp = (timeStamp / 1000) + "";
        switch (view.getId()) {
            case R.id.tv_time1:
                activity.saveParams.time_2 = time;
                activity.saveParams.apply_start_date = stamp;
                break;

            case R.id.tv_time2:
                activity.saveParams.time_3 = time;
                activity.saveParams.apply_end_date = stamp;
                break;
            case R.id.tv_time3:
                activity.saveParams.time_4 = time;
                activity.saveParams.start_date = stamp;
                break;
            case R.id.tv_time4:
                activity.saveParams.time_5 = time;
                activity.saveParams.end_date = stamp;
                break;
        }
    }
}
