/*
 * Starts RoomChatActivity using the caller's intent, retargeted with setClass so its extras pass
 * through. A null intent is replaced by an empty one before launching.
 */
package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.chat.RoomChatActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

public class RoomChatLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, RoomChatActivity.class);
        fromActivity.startActivity(data);
    }
}
