/*
 * Stores a picked shooting length: endTimeText and shoot_long_txt get the option text, and
 * shoot_long gets the option's one-based position as a string.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.widget.dialog.OptionPickerDialog;

class ShootLongSelectListener extends OptionPickerDialog.OptionListener {
    final PublishXuanJueActivity activity;

    ShootLongSelectListener(PublishXuanJueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String option, int index) {
        super.onOptionSelected(option, index);
        activity.endTimeText.setText(option);
        activity.saveParams.shoot_long_txt = option;
        // Index 0 becomes "1" and index 2 becomes "3".
        activity.saveParams.shoot_long = (index+1)+"";
    }
}
