package com.bratetix.commonapp.navigation.routes;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.viewer.videodianping.VideoRoomDianPingActivity;
import com.bratetix.commonapp.navigation.launcher.ActivityLauncher;

/**
 * Opens VideoRoomDianPingActivity, the video-review room of a post, with the caller's extras.
 */
public class VideoRoomDianPingLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity fromActivity, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.setClass(fromActivity, VideoRoomDianPingActivity.class);
        fromActivity.startActivity(data);
    }
}
