/*
 * Relays the full message panel's events to the activity: drags move it, and hiding and showing
 * each refresh the display cache with their own code; showing calls onMsgPanelOpened first.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;

class RoomMsgListener extends RoomMsgFullRL.Listener {
    final AudioPushActivity activity;

    RoomMsgListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrag(float dragTransX) {
        activity.moveMsgPanel(dragTransX);
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.refreshDisplayCache(2);
    }

    @Override
    public void onShow() {
        super.onShow();
        activity.onMsgPanelOpened();
        activity.refreshDisplayCache(1);
    }
}
