package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

/**
 * A user tapped in the room's user lists opens that user's card.
 */
class MixUserListener extends OnlineUserListener {
    private final FullScreenPullActivity activity;

    MixUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserCardNoMic(userid, null);
    }
}
