/*
 * Sends taps from the online-user list back to the activity. A user tap opens that user's info and
 * then hides the list, and the rank entry opens the online ranking.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

class OnlineUserCallback extends OnlineUserListener {

    final AudioPushActivity activity;

    OnlineUserCallback(AudioPushActivity activity){
        this.activity =activity;
    }


    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.showUserInfo(userid, null, false);
        activity.onlineUserView.hide();
    }

    @Override
    public void onRankClick() {
        super.onRankClick();
        activity.showOnlineRank();
    }
}
