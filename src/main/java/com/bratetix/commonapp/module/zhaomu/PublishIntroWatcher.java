/*
 * Caps the intro field at 100 characters and keeps its character counter current.
 */
package com.bratetix.commonapp.module.zhaomu;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class PublishIntroWatcher implements TextWatcher {

    final PublishZhaoMuActivity activity;

    PublishIntroWatcher(PublishZhaoMuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s, since both hold the same text at this point.
        String txtContent = activity.introEdit.getText().toString();
        int maxLength = 100;
        // Over the cap, the text is cut to 100 characters with a toast and the cursor is moved to
        // the end. setText fires this watcher again, and that pass sees exactly 100 characters and
        // updates the counter. For example, pasting 120 characters leaves 100 and a count of 100.
        if (txtContent.length() > maxLength) {
            activity.showToast(String.format(activity.getString(R.string.publish_zhaomu_txt_num_hint), maxLength));
            activity.introEdit.setText(txtContent.substring(0, maxLength));
            activity.introEdit.requestFocus();
            activity.introEdit.setSelection(maxLength);
        } else {//能正常填写才进行字数显示
            activity.introCountView.setText(String.format(activity.getString(R.string.publish_zhaomu_intro_num), txtContent.length(), maxLength));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
