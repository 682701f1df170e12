/*
 * Caps the activity's intro field at 500 characters and keeps its counter text current while the
 * user types.
 */
package com.bratetix.commonapp.module.zhenggao;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class IntroTextWatcher implements TextWatcher {
    final PublishZhengGaoActivity activity;

    IntroTextWatcher(PublishZhengGaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than only the changed range, so pasted text is measured in
        // full.
        String input = activity.introEdit.getText().toString();
        int inputLen = input.length();
        if (inputLen > 500) {
            activity.showToast(String.format(activity.getString(R.string.publish_zhenggao_num_hint), 500));
            String newStr = input.substring(0, 500);
            // setText fires this watcher again with exactly 500 characters, which takes the else
            // branch and refreshes the counter; e.g. pasting up to 503 characters keeps the first
            // 500 and shows 500 of 500.
            activity.introEdit.setText(newStr);
            activity.introEdit.requestFocus();
            // Puts the cursor after the last kept character.
            activity.introEdit.setSelection(500);
        } else {
            activity.introNumText.setText(String.format(activity.getString(R.string.publish_zhenggao_intro_num), input.length(), 500));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
