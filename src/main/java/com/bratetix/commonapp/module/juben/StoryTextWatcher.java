/*
 * Caps the activity's storyEdit field at 1000 characters and keeps storyNumText in step with its
 * length. On every change it reads the field itself rather than the passed sequence.
 */
package com.bratetix.commonapp.module.juben;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class StoryTextWatcher implements TextWatcher {
    private static final int STORY_MAX = 1000;
    final PublishPlayActivity activity;
    StoryTextWatcher(PublishPlayActivity publishPlayActivity) {
        activity = publishPlayActivity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.storyEdit.getText().toString();
        if (content.length() > STORY_MAX) {
            activity.showToast(String.format(activity.getString(R.string.publish_play_num_hint), STORY_MAX));
            // This setText triggers the watcher again. The nested call sees exactly 1000
            // characters, which is not over the cap, and writes the counter.
            activity.storyEdit.setText(content.subSequence(0, STORY_MAX));
            activity.storyEdit.requestFocus();
            activity.storyEdit.setSelection(STORY_MAX);
            // Returning here leaves the counter update to that nested call.
            return;
        }
        activity.storyNumText.setText(String.format(activity.getString(R.string.publish_play_story_num), content.length(), STORY_MAX));
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
