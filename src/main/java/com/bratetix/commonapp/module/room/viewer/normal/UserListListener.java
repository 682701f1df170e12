package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

class UserListListener extends RoomUserListRL.Listener {
    private final FullScreenPullActivity activity;

    UserListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
