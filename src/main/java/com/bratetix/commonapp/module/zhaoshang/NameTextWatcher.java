/*
 * Caps the activity's name field at 20 characters and updates its counter as the text changes.
 */
package com.bratetix.commonapp.module.zhaoshang;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class NameTextWatcher implements TextWatcher {
    final PublishZhaoShangActivity activity;

    NameTextWatcher(PublishZhaoShangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the full field text rather than the changed range.
        String content = activity.nameEdit.getText().toString();
        int length = content.length();
        // Used only for message formatting; the literal 20 below enforces the limit, so a new
        // limit must be changed in every place.
        Integer maxLength = 20;
        // For example, typing a 21st character shows a toast, cuts the text back to 20 and moves
        // the cursor to the end. setText fires this method again, and the counter branch then
        // shows 20.
        if (length > 20) {
            activity.showToast(
                    String.format(activity.getString(R.string.publish_zhaoshang_num_hint)
                            , maxLength));
            activity.nameEdit.setText(content.substring(0, 20));
            activity.nameEdit.requestFocus();
            activity.nameEdit.setSelection(20);
        } else {
            // Shows the current length against the maximum, e.g. 5 and 20.
            activity.nameNumText.setText(
                    String.format(activity.getString(R.string.publish_zhaoshang_name_num)
                            , content.length(), maxLength));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
