/*
 * Caps the name field at 40 characters and refreshes its counter label as the user types.
 */
package com.bratetix.commonapp.module.zuopin;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class NameLengthWatcher implements TextWatcher {

    final PublishZuoPinActivity activity;

    NameLengthWatcher(PublishZuoPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Measures the field's whole text; length counts UTF-16 chars, so some emoji count as two.
        String text = activity.nameEdit.getText().toString();
        int length = text.length();
        int max = 40;

        // At 41 chars: toast, cut to 40, cursor at end; setText re-fires this watcher, which then
        // updates the counter.
        if (length > max) {
            activity.showToast(String.format(activity.getString(R.string.publish_zuopin_num_hint), max));
            activity.nameEdit.setText(text.substring(0, max));
            activity.nameEdit.requestFocus();
            activity.nameEdit.setSelection(max);
        } else {
            activity.nameNumText.setText(String.format(activity.getString(R.string.publish_zuopin_name_num), text.length(), max));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
