/*
 * Keeps the activity's otherEdit field at no more than 1000 characters. When the limit is exceeded
 * it shows a toast and cuts off the excess; otherwise it refreshes otherNumText with the length
 * and the limit.
 */
package com.bratetix.commonapp.module.juben;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class OtherTextWatcher implements TextWatcher {
    private static final int OTHER_MAX = 1000;
    final PublishPlayActivity activity;
    OtherTextWatcher(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.otherEdit.getText().toString();
        if (content.length() > OTHER_MAX) {
            activity.showToast(String.format(activity.getString(R.string.publish_play_num_hint), OTHER_MAX));
            // Replacing the text re-enters this method. At exactly 1000 characters the check
            // fails, so the counter still gets updated, to 1000 of 1000.
            activity.otherEdit.setText(content.subSequence(0, OTHER_MAX));
            activity.otherEdit.requestFocus();
            activity.otherEdit.setSelection(OTHER_MAX);
            return;
        }
        activity.otherNumText.setText(String.format(activity.getString(R.string.publish_play_other_num), content.length(), OTHER_MAX));
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
