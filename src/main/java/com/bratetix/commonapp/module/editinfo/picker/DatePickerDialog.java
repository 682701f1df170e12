/*
 * Lets the user pick a date, and optionally a time of day, from a dialog anchored to the bottom of
 * the screen, and reports the choice to callbacks on confirm. Setters store the options in fields.
 * onInitViews loads the preselected date, show applies the minimum date and the time picker's
 * visibility, and onClick reads both pickers back into one Calendar. limited and showTime are read
 * in show, so they must be set before each show to take effect.
 */
package com.bratetix.commonapp.module.editinfo.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.Calendar;

import lib.util.DateUtil;

/**
 * Bottom dialog picking a date ("yyyy-MM-dd", or "yyyy-MM" without the day), optionally with a
 * time ("yyyy-MM-dd HH:mm"). A limited dialog starts at today. Confirm tells the listener and the
 * date listener the time in milliseconds and its text; without a date listener the age listener
 * gets the age in whole years instead.
 */
public class DatePickerDialog extends BaseDialog {
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * When true, show sets the picker's minimum to one second before the current moment, so
     * earlier days cannot be chosen.
     */
    private boolean limited;
    /**
     * With showDay and showTime both false, confirm uses day 1 of the picked month and the text
     * leaves out the day.
     */
    private boolean showDay = true;
    private boolean showTime;
    /**
     * Preselected time in milliseconds; 0 or any negative value falls back to the current date in
     * showDate.
     */
    private long date;
    private TimePickCallback listener;
    private TimePickCallback dateListener;
    private AgePickCallback ageListener;

    public DatePickerDialog(Context context) {
        super(context);
    }

    public DatePickerDialog(Context context, boolean limited) {
        super(context);
        this.limited = limited;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void setShowDay(boolean showDay) {
        this.showDay = showDay;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Preselects the date; 0 keeps today.
     */
    public void setDate(long date) {
        this.date = date;
        // Before the views are found, datePicker is null. In that case onInitViews calls showDate
        // later and applies the stored value.
        if (datePicker != null) {
            showDate();
        }
    }

    public void setListener(TimePickCallback listener) {
        this.listener = listener;
    }

    public void setDateListener(TimePickCallback dateListener) {
        this.dateListener = dateListener;
    }

    public void setAgeListener(AgePickCallback ageListener) {
        this.ageListener = ageListener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_date_picker);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        datePicker = (DatePicker) findViewById(R.id.dp_date);
        timePicker = (TimePicker) findViewById(R.id.tp_time);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(1f, 0f, Gravity.BOTTOM);
        timePicker.setIs24HourView(true);
        showDate();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show, so a limited dialog that is reopened later has its lower bound moved
        // to that later moment.
        if (limited) {
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
        }
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
    }

    private void showDate() {
        Calendar calendar = Calendar.getInstance();
        if (date > 0) {
            calendar.setTimeInMillis(date);
        }
        // Calendar months and DatePicker months both start at zero, so the month passes straight
        // through.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            Calendar calendar = Calendar.getInstance();
            // Hour, minute and second start at 0, and the time picker fills in hour and minute
            // afterwards. The day falls to 1 only when neither the day nor the time is shown.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), showDay || showTime ? datePicker.getDayOfMonth() : 1, 0, 0, 0);
            // showTime takes precedence over showDay: when both are true, the text includes the
            // time.
            String pattern = showTime ? "yyyy-MM-dd HH:mm" : showDay ? "yyyy-MM-dd" : "yyyy-MM";
            if (showTime) {
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                calendar.set(Calendar.MINUTE, timePicker.getMinute());
            }
            long time = calendar.getTimeInMillis();
            String text = DateUtil.formatDate(time, pattern);
            // listener is told in every case. The age listener runs only when no date listener is
            // set.
            if (listener != null) {
                listener.onTimePicked(time, text);
            }
            if (dateListener != null) {
                dateListener.onTimePicked(time, text);
            } else if (ageListener != null) {
                Calendar now = Calendar.getInstance();
                // Takes the year difference and subtracts one if this year's birthday is still
                // ahead. For a birth on month 5 day 20, checked on month 5 day 10, the months are
                // equal, so the days are compared; 10 < 20, so one year is removed.
                int age = now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
                if (now.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)
                        || now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                        && now.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) {
                    age--;
                }
                ageListener.onAgePicked(String.valueOf(age));
            }
        }
        // Any click, cancel or confirm, closes the dialog.
        dismiss();
    }

    public interface TimePickCallback {
        void onTimePicked(long time, String text);
    }

    public interface AgePickCallback {
        void onAgePicked(String age);
    }
}
