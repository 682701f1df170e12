/*
 * Handles a pick in the option dialog: after the base listener runs, the option text goes to
 * roomModeText, and saveParams.pos_num gets the code that the activity's roomModeToCode derives
 * from that text.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.widget.dialog.OptionPickerDialog;

class PosSelectListener extends OptionPickerDialog.OptionListener {
    final PublishXuanJueActivity activity;

    PosSelectListener(PublishXuanJueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String option, int index) {
        super.onOptionSelected(option, index);
        activity.roomModeText.setText(option);
        activity.saveParams.pos_num = activity.roomModeToCode(option);
    }
}
