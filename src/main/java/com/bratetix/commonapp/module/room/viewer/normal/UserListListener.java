package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomTicketsRankView;

/**
 * A viewer tapped in the room's audience strip: that user's card.
 */
class UserListListener extends RoomTicketsRankView.OnUserClickListener {
    private final FullScreenPullActivity activity;

    UserListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserCardNoMic(userid, null);
    }
}
