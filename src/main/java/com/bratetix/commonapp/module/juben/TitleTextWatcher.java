/*
 * Limits the activity's nameEdit field to 20 characters. Past the limit it warns with a toast and
 * truncates; otherwise it shows the length against 20 in nameNumText.
 */
package com.bratetix.commonapp.module.juben;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class TitleTextWatcher implements TextWatcher {
    private static final int TITLE_MAX = 20;
    final PublishPlayActivity activity;

    TitleTextWatcher(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.nameEdit.getText().toString();
        if (content.length() > TITLE_MAX) {
            activity.showToast(String.format(activity.getString(R.string.publish_play_num_hint), TITLE_MAX));
            // Typing a 21st character keeps the first 20. setText fires this watcher again, and
            // that inner call, seeing 20 characters, updates the counter to 20 of 20.
            activity.nameEdit.setText(content.subSequence(0, TITLE_MAX));
            activity.nameEdit.requestFocus();
            activity.nameEdit.setSelection(TITLE_MAX);
            return;
        }
        activity.nameNumText.setText(String.format(activity.getString(R.string.publish_play_name_num), content.length(), TITLE_MAX));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
