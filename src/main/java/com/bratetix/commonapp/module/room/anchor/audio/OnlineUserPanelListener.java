/*
 * Connects the online user panel to the activity: a tap opens that user's card and then runs the
 * close path, opening and closing refresh the display cache with different codes, and drags move
 * the panel.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

class OnlineUserPanelListener extends OnlineUserListener {
    final AudioPushActivity activity;

    OnlineUserPanelListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.showUserCard(userid, null, false);
        // Runs the close path itself, so the activity's expanded or collapsed hook fires after the
        // card opens.
        onClose();
    }

    @Override
    public void onClose() {
        super.onClose();
        // The panel's current expanded state picks which activity hook runs.
        if (activity.onlineUserView.isExpanded()) {
            activity.onOnlineUserExpanded();
        } else {
            activity.onOnlineUserCollapsed();
        }
        activity.refreshDisplayCache(1);
    }

    @Override
    public void onOpen() {
        super.onOpen();
        activity.refreshDisplayCache(0);
    }

    @Override
    public void onDrag(float offset) {
        activity.moveOnlineUserPanel(offset);
    }
}
