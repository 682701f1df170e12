/*
 * Passes a picked tag to the activity as its live type, and clears activity.liveTypePopup on close
 * so the activity no longer holds the closed popup.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.module.room.taglist.TagSelectListener;

class GameInputListener extends TagSelectListener {
    final StartShowActivity activity;

    GameInputListener(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagPicked(String id, String name) {
        activity.setLiveType(id, name);
    }

    @Override
    public void onClosed() {
        super.onClosed();
        activity.liveTypePopup = null;
    }
}
