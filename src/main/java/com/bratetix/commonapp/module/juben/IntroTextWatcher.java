/*
 * Limits the activity's introEdit field to 100 characters and updates introNumText with the
 * current count after every change that stays within the limit.
 */
package com.bratetix.commonapp.module.juben;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class IntroTextWatcher implements TextWatcher {
    private static final int INTRO_MAX = 100;
    final PublishPlayActivity activity;
    IntroTextWatcher(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.introEdit.getText().toString();
        if (content.length() > INTRO_MAX) {
            activity.showToast(String.format(activity.getString(R.string.publish_play_num_hint), INTRO_MAX));
            // Pasting 130 characters keeps the first 100. This setText triggers the watcher again,
            // and since 100 is not over the limit, that inner call updates the counter.
            activity.introEdit.setText(content.subSequence(0, INTRO_MAX));
            activity.introEdit.requestFocus();
            activity.introEdit.setSelection(INTRO_MAX);
            return;
        }
        activity.introNumText.setText(String.format(activity.getString(R.string.publish_play_intro_num), content.length(), INTRO_MAX));
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
