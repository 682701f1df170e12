/*
 * Holds the notice field to at most 500 characters, warns with a toast when the text goes past
 * that, and updates the count label on each change.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class RoomNoticeTextWatcher implements TextWatcher {

    private final RoomNoticeEditActivity activity;

    RoomNoticeTextWatcher(RoomNoticeEditActivity roomNoticeEditActivity) {
        this.activity = roomNoticeEditActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String text = activity.contentEdit.getText().toString();
        int textLength = text.length();
        Integer maxLength = 500;

        // Past 500 the text is cut to its first 500 characters and the cursor put at the end;
        // setText fires this watcher again, and that pass, now at exactly 500, takes the else
        // branch and updates the count.
        if (textLength > 500) {
            activity.showToast(String.format(activity.getString(R.string.et_txt_num_hint), maxLength));
            activity.contentEdit.setText(text.substring(0, 500));
            activity.contentEdit.requestFocus();
            activity.contentEdit.setSelection(500);
        } else {

            // Shows the current length against the cap, for example 120 and 500 filled into the
            // format.
            activity.countView.setText(String.format(activity.getString(R.string.et_txt_num), text.length(), maxLength));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
