/*
 * Turns online-user list events into user cards: a tap opens the card without mic controls, using
 * the user's userid and haoma. A vote opens showUserCard for the whole user and does not call the
 * base handler.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

class FullScreenOnlineUserListener extends OnlineUserListener {
    final FullScreenPullActivity activity;

    FullScreenOnlineUserListener(FullScreenPullActivity fullScreenPullActivity) {
        this.activity = fullScreenPullActivity;
    }

    @Override
    public void onUserClick(User user) {
        super.onUserClick(user);
        activity.showUserCardNoMic(user.userid, user.haoma);
    }

    @Override
    public void onVote(User user) {
        activity.showUserCard(user);
    }
}
