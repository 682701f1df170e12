/*
 * Stores the chosen income string into the activity's shared saveParams, then saves the user info
 * right away.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.income.IncomeDialog;

class IncomeSelectListener extends IncomeDialog.IncomeListener {
    final EditInfoActivity activity;

    IncomeSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIncomeSelected(String income) {
        activity.saveParams.income = income;
        activity.saveUserInfo();
    }
}
