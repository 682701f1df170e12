/*
 * Applies a tag picked in the tag list to StartShowView: tagId takes the picked id on every call,
 * and the tag icon and text update only when the icon view exists.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.taglist.TagSelectListener;

class StartShowTipListener extends TagSelectListener {

    StartShowTipListener(StartShowView ref) {
        owner = ref;
    }

    final StartShowView owner;

    @Override
    public void onTagPicked(String showTag, String tagid) {
        if (owner.disableTagIcon != null) {
            owner.disableTagIcon.setVisibility(View.VISIBLE);
            owner.tagText.setText(showTag);
        }
        owner.tagId = tagid;
    }
}
