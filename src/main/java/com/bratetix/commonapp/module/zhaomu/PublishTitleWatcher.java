/*
 * Caps the recruit title field at 20 characters and keeps its character counter current.
 */
package com.bratetix.commonapp.module.zhaomu;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class PublishTitleWatcher implements TextWatcher {

    final PublishZhaoMuActivity activity;

    PublishTitleWatcher(PublishZhaoMuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String txtContent = activity.nameEdit.getText().toString();
        int maxLength = 20;
        // Typing a 21st character cuts the text back to 20, shows the limit toast and puts the
        // cursor at the end. The nested onTextChanged triggered by setText then sees 20 characters
        // and updates the counter to 20.
        if (txtContent.length() > maxLength) {
            activity.showToast(String.format(activity.getString(R.string.publish_zhaomu_txt_num_hint), maxLength));
            activity.nameEdit.setText(txtContent.substring(0, maxLength));
            activity.nameEdit.requestFocus();
            activity.nameEdit.setSelection(maxLength);
        } else {//能正常填写才进行字数显示
            activity.nameCountView.setText(String.format(activity.getString(R.string.publish_zhaomu_name_num), txtContent.length(), maxLength));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
