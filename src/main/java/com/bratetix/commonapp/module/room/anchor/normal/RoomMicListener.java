package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.pkfriend.PkFriendListDialog;

/**
 * Friend list actions. A PK click opens the PK dialog with that friend's number and uid, unless
 * the activity is blocked.
 */
class RoomMicListener extends PkFriendListDialog.PkActionListener {
    final FullScreenPushActivity activity;

    RoomMicListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String num, String uid) {
        super.onUserClick(num, uid);
        activity.showUserCardDialog(num, uid);
    }

    @Override
    public void onPkClick(String num, String uid) {
        super.onPkClick(num, uid);
        if (activity.isActivityBlocked()) {
            return;
        }
        activity.showPkDialog(num, uid, false);
    }
}
