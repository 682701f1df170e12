/*
 * Maps the checked radio button to a numeric roomMode on the activity.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.widget.RadioGroup;

import com.bratetix.commonapp.R;

class PayModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final StartShowActivity activity;

    PayModeCheckedListener(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // rb_1 to rb_4 set the values 7 down to 4, so checking rb_2 stores 6. Any other id leaves
        // roomMode as it was.
        switch (checkedId) {
            case R.id.rb_1:
                activity.roomMode = 7;
                break;
            case R.id.rb_2:
                activity.roomMode = 6;
                break;
            case R.id.rb_3:
                activity.roomMode = 5;
                break;
            case R.id.rb_4:
                activity.roomMode = 4;
                break;
        }
    }
}
