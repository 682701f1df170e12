/*
 * Routes the user card's two actions: chat goes to the activity's openChat, and the home page
 * starts a routed screen.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;

import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

/**
 * The user card's private chat opens the in-room chat, its page button the user's page.
 */
class UserCardListener extends UserCardRL.Listener {
    private final FullScreenPullActivity activity;

    UserCardListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChat(String userid, String nickname) {
        activity.openChat(userid, nickname);
    }

    @Override
    public void onHomePage(String userid) {
        Intent intent = new Intent();
        // The id travels as the USERID extra of an empty Intent, which is handed to the router for
        // the USERINFOACTIVITY route and started from this activity.
        intent.putExtra("USERID", userid);
        ActivityRouter.of("USERINFOACTIVITY").start(activity, intent);
    }
}
