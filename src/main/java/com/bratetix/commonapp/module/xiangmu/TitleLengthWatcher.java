/*
 * Keeps the name EditText of PublishProjectActivity at 15 characters and, after each change, fills
 * the counter string with the current length and 15.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class TitleLengthWatcher implements TextWatcher {
    final PublishProjectActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    TitleLengthWatcher(PublishProjectActivity publishProjectActivity) {
        this.activity = publishProjectActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = this.activity.nameEdit.getText().toString();
        // Typing past 15, say to 16 characters, shows a toast with the limit and cuts the text to
        // its first 15. setText fires this watcher again, and that second pass updates the
        // counter.
        if (text.length() > 15) {
            this.activity.showToast(String.format(this.activity.getString(R.string.publish_project_num_hint), 15));
            this.activity.nameEdit.setText(text.substring(0, 15));
            this.activity.nameEdit.requestFocus();
            this.activity.nameEdit.setSelection(15);
            return;
        }
        this.activity.nameCountText.setText(String.format(this.activity.getString(R.string.publish_project_name_num), text.length(), 15));
    }
}
