/*
 * Applies a tag picked from the tag list to the voice-show screen: the clear icon becomes visible,
 * the tag title replaces the add text and the tag id is stored on the activity.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.taglist.TagSelectListener;

class StartVoiceTitleCallback extends TagSelectListener {
    final StartVoiceShowActivity activity;

    StartVoiceTitleCallback(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagPicked(String title, String id) {
        activity.disableTagView.setVisibility(View.VISIBLE);
        activity.addTagView.setText(title);
        activity.tagId = id;
    }
}
