/*
 * Callback for the PK friend list that opens a user card for a selected friend, or a PK dialog for
 * an invited one.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.pkfriend.PkFriendListDialog;

class RoomMicListener extends PkFriendListDialog.PkActionListener {
    final FullScreenPushActivity activity;

    RoomMicListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendSelected(String uid, String num) {
        super.onFriendSelected(uid, num);
        // Arguments go in as (num, uid), the reverse of the callback's order.
        activity.showUserCardDialog(num, uid);
    }

    @Override
    public void onPkInvited(String uid, String num) {
        super.onPkInvited(uid, num);
        // While the activity is blocked, the invite opens no dialog.
        if (activity.isActivityBlocked()) {
            return;
        }
        activity.showPkDialog(num, uid, false);
    }
}
