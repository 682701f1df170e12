package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.DialogInterface;

/**
 * A viewer picked in the user list opens the room management for that user.
 */
class UserPickListener implements DialogInterface.OnClickListener {
    final FullScreenPushActivity activity;
    final String[] userids;

    UserPickListener(FullScreenPushActivity activity, String[] userids) {
        this.activity = activity;
        this.userids = userids;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showRoomManageDialog(userids[which]);
    }
}
