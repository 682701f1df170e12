/*
 * Caps the role name field at 20 characters and keeps the name counter current, reusing the
 * publish screen's format strings.
 */
package com.bratetix.commonapp.module.zhaomu;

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
        String txtContent = activity.nameEdit.getText().toString();
        int maxLength = 20;
        // Above 20 characters the text is truncated to 20, a toast names the limit and the cursor
        // moves to the end. The re-entrant call caused by setText then updates the counter, so
        // pasting 25 characters ends with 20 shown.
        if (txtContent.length() > maxLength) {
            activity.showToast(String.format(activity.getString(R.string.publish_zhaomu_txt_num_hint), maxLength));
            activity.nameEdit.setText(txtContent.substring(0, maxLength));
            activity.nameEdit.requestFocus();
            activity.nameEdit.setSelection(maxLength);
        } else {//能正常填写才进行字数显示
            activity.nameNumView.setText(String.format(activity.getString(R.string.publish_zhaomu_name_num), txtContent.length(), maxLength));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
