/*
 * Caps the activity's name field at 50 characters and keeps its counter text current while the
 * user types.
 */
package com.bratetix.commonapp.module.zhenggao;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class TitleTextWatcher implements TextWatcher {
    final PublishZhengGaoActivity activity;

    TitleTextWatcher(PublishZhengGaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The full field is measured, not just the changed range.
        String input = activity.nameEdit.getText().toString();
        int inputLen = input.length();
        if (inputLen > 50) {
            activity.showToast(String.format(activity.getString(R.string.publish_zhenggao_num_hint), 50));
            String newStr = input.substring(0, 50);
            // setText re-enters this watcher with exactly 50 characters, so the else branch then
            // updates the counter; e.g. 52 typed characters become 50 and the counter reads 50 of
            // 50.
            activity.nameEdit.setText(newStr);
            activity.nameEdit.requestFocus();
            // Leaves the cursor after the last kept character.
            activity.nameEdit.setSelection(50);
        } else {
            activity.nameNumText.setText(String.format(activity.getString(R.string.publish_zhenggao_name_num), input.length(), 50));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
