/*
 * Sends taps on the video anchor avatar to the owning dianping activity. An avatar tap opens the
 * user-info screen for the room's user id. A follow tap hands off to the activity's follow logic.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import android.content.Intent;

import com.bratetix.commonapp.module.room.viewer.video.VideoAnchorAvatar;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

class DianPingAnchorAvatarCallback extends VideoAnchorAvatar.VideoAnchorAvatarCallback {
    final VideoRoomDianPingActivity activity;

    DianPingAnchorAvatarCallback(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void onAvatarClick() {
        super.onAvatarClick();
        // jump to user info
        Intent intent = new Intent();
        // roomInfo is dereferenced here, so it must be set on the activity before the avatar can
        // be tapped.
        intent.putExtra("USERID", activity.roomInfo.userid);
        ActivityRouter.of("USERINFOACTIVITY").start(activity, intent);
    }

    @Override
    public void onFollowClick() {
        activity.followDynamicUser();
    }
}
