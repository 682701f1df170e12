/*
 * Retargets the caller's intent to RoomNoFriendMessageActivity and starts it, keeping every extra.
 * A null argument becomes an empty Intent so the screen still opens, just without extras.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.activity.RoomNoFriendMessageActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class RoomNoFriendMessageLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, RoomNoFriendMessageActivity.class);
        fromActivity.startActivity(data);
    }
}
