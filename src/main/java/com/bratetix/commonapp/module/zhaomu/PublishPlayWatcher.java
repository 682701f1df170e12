/*
 * Caps the outline field at 1000 characters and keeps its character counter current.
 */
package com.bratetix.commonapp.module.zhaomu;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class PublishPlayWatcher implements TextWatcher {

    final PublishZhaoMuActivity activity;

    PublishPlayWatcher(PublishZhaoMuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String txtContent = activity.outlineEdit.getText().toString();
        // The limit is local to this watcher, and the counter is only updated when the text is
        // within it.
        int maxLength = 1000;
        // At 1001 or more characters, the text is cut to the first 1000, a toast names the limit,
        // and the cursor goes to the end. The setText call fires this watcher again, and that
        // second pass, now at 1000, writes the counter.
        if (txtContent.length() > maxLength) {
            activity.showToast(String.format(activity.getString(R.string.publish_play_num_hint), maxLength));
            activity.outlineEdit.setText(txtContent.substring(0, maxLength));
            activity.outlineEdit.requestFocus();
            activity.outlineEdit.setSelection(maxLength);
        } else {//能正常填写才进行字数显示
            activity.outlineCountView.setText(String.format(activity.getString(R.string.publish_play_outline_num), txtContent.length(), maxLength));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
