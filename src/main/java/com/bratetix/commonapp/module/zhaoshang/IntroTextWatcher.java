/*
 * Caps the activity's intro field at 1000 characters and keeps its character counter up to date on
 * each change.
 */
package com.bratetix.commonapp.module.zhaoshang;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class IntroTextWatcher implements TextWatcher {
    final PublishZhaoShangActivity activity;

    IntroTextWatcher(PublishZhaoShangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the changed range, so a paste is measured in full.
        String in_text = activity.introEdit.getText().toString();
        int len = in_text.length();
        // Only used to format the messages; the literal 1000 below does the real limiting, so a
        // new limit must be changed in all of these places.
        Integer maxLength = 1000;
        // Over the limit, for example a paste reaching 1005 characters, it shows a toast, keeps
        // the first 1000 and puts the cursor at the end. setText fires this method again with
        // length 1000, which then reaches the counter branch.
        if (len > 1000) {
            activity.showToast(String.format(activity.getString(R.string.publish_zhaoshang_num_hint), maxLength));
            activity.introEdit.setText(in_text.substring(0, 1000));
            activity.introEdit.requestFocus();
            activity.introEdit.setSelection(1000);
        } else {
            // Formats the current length and the maximum, e.g. 37 and 1000.
            activity.introNumText.setText(String.format(activity.getString(R.string.publish_zhaoshang_intro_num), in_text.length(), maxLength));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
