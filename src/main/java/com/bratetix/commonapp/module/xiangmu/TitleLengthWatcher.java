package com.bratetix.commonapp.module.xiangmu;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

/**
 * Keeps the project name to at most 15 characters and shows the current count against 15.
 */
class TitleLengthWatcher implements TextWatcher {
    final PublishProjectActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    TitleLengthWatcher(PublishProjectActivity publishProjectActivity) {
        this.activity = publishProjectActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String obj = this.activity.nameEdit.getText().toString();
        // Longer text, e.g. a pasted 20 characters, is cut to the first 15. The cursor is then
        // placed after the last kept character.
        if (obj.length() > 15) {
            this.activity.showToast(String.format(this.activity.getString(R.string.publish_project_num_hint), new Object[]{Integer.valueOf(15)}));
            this.activity.nameEdit.setText(obj.substring(0, 15));
            this.activity.nameEdit.requestFocus();
            this.activity.nameEdit.setSelection(15);
            return;
        }
        this.activity.nameCountText.setText(String.format(this.activity.getString(R.string.publish_project_name_num), new Object[]{Integer.valueOf(obj.length()), 15}));
    }
}
