package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

/**
 * Opens VideoRoomDianPingActivity, the video-review room of a post, with the caller's extras, through
 * WatchLiveActivity (MODE2 2), which first loads the room of ROOMNUMBER when no ROOMINFO is given.
 */
public class VideoRoomDianPingLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("MODE2", 2);
        WatchLiveActivity.start(fromActivity, data);
    }
}
