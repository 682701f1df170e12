/*
 * Relays online-user list actions to FullScreenPushActivity and to the room channels. Removal and
 * invitation go to RoomService if it is running and to the activity's roomConnection if it is not
 * null, so either, both or neither may get the request. Clicks open a user card or profile, and
 * ending a co-host link is left to the activity.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.user.User;

/**
 * The widget's listener is named in full because this class has the same simple name.
 */
class OnlineUserListener extends com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener {

    final FullScreenPushActivity activity;

    OnlineUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveUser(User user) {
        super.onRemoveUser(user);
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeUser(user.userid);
        }
        if (this.activity.roomConnection != null) {
            this.activity.roomConnection.removeUser(user.userid);
        }

    }

    @Override
    public void onUserClick(User user) {
        super.onUserClick(user);
        this.activity.showUserCard(user.userid, user.haoma);
    }

    @Override
    public void onEndLianMai(User user) {
        super.onEndLianMai(user);
        this.activity.endLianMai();
    }

    @Override
    public void onInviteUser(User user) {
        super.onInviteUser(user);
        if (RoomService.isRunning()) {
            RoomService.getInstance().inviteUser(this.activity.roomNumber, user.haoma, user.userid);
        }
        if (this.activity.roomConnection != null) {
            this.activity.roomConnection.inviteUser(this.activity.roomNumber, user.haoma, user.userid);
        }

    }

    @Override
    public void onUserProfileClick(User user) {
        this.activity.showUserProfile(user);
    }
}
