/*
 * Caps the role name field at 20 characters and updates its counter label on each edit.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class RoleNameWatcher implements TextWatcher {
    final EditRoleActivity activity;

    RoleNameWatcher(EditRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String msg = activity.nameEdit.getText().toString();
        int len = msg.length();
        // Over the cap, for example after a paste that makes 25 characters, it toasts the limit,
        // keeps the first 20 and puts the cursor at the end. Because setText fires this watcher
        // again with 20 characters, that second call takes the else branch and refreshes the
        // counter.
        if (len > 20) {
            activity.showToast(String.format(activity.getString(R.string.publish_xuanjue_txt_num_hint), 20));
            activity.nameEdit.setText(msg.substring(0, 20));
            activity.nameEdit.requestFocus();
            activity.nameEdit.setSelection(20);
        } else {
            activity.nameNumView.setText(String.format(activity.getString(R.string.publish_xuanjue_name_num), msg.length(), 20));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
