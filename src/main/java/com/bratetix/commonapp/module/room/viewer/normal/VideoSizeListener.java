/*
 * Passes each video size change from the ksyun player to the activity's onVideoSizeChanged with
 * only the player; width and height are not passed on.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    private final FullScreenPullActivity activity;

    VideoSizeListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        activity.onVideoSizeChanged(mp);
    }
}
