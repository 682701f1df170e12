/*
 * Passes a picked tag to the activity through setLiveTag, and clears activity.liveTagPopup on
 * close so the activity no longer holds the closed popup.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.module.room.taglist.TagSelectListener;

class TagInputListener extends TagSelectListener {
    final StartShowActivity activity;

    TagInputListener(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagPicked(String id, String name) {
        activity.setLiveTag(id, name);
    }

    @Override
    public void onClosed() {
        super.onClosed();
        activity.liveTagPopup = null;
    }
}
