/*
 * Checks the shares EditText of PublishProjectActivity after each edit and puts values above 100
 * back to 100.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.text.Editable;
import android.text.TextWatcher;

import lib.util.StringUtil;

class PriceWatcher implements TextWatcher {
    final PublishProjectActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    PriceWatcher(PublishProjectActivity publishProjectActivity) {
        this.activity = publishProjectActivity;
    }

    // Caps the shares value at 100.
    @Override
    public void afterTextChanged(Editable editable) {
        // Empty or null text is left alone; otherwise the text is read as an int, so 150 becomes
        // 100 while 100 itself stays.
        if (!StringUtil.isEmptyOrNull(editable.toString()) && Integer.parseInt(editable.toString()) > 100) {
            this.activity.sharesEdit.setText("100");
            this.activity.sharesEdit.requestFocus();
            // 3 is the length of "100", which puts the cursor at its end.
            this.activity.sharesEdit.setSelection(3);
        }
    }
}
