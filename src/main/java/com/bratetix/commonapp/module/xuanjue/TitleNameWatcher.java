/*
 * Caps the title field at 15 characters and updates the nameNumText counter on each edit.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class TitleNameWatcher implements TextWatcher {
    final PublishXuanJueActivity activity;

    TitleNameWatcher(PublishXuanJueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String msg = activity.titleEdit.getText().toString();
        int len = msg.length();
        // Over the cap, for example 18 characters after a paste, it toasts the limit, keeps the
        // first 15 and moves the cursor to the end. The setText call fires this watcher again with
        // 15 characters, which takes the else branch and refreshes the counter.
        if (len > 15) {
            activity.showToast(String.format(activity.getString(R.string.publish_xuanjue_txt_num_hint), 15));
            activity.titleEdit.setText(msg.substring(0, 15));
            activity.titleEdit.requestFocus();
            activity.titleEdit.setSelection(15);
        } else {
            activity.nameNumText.setText(String.format(activity.getString(R.string.publish_xuanjue_name_num), msg.length(), 15));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
