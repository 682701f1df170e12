package com.bratetix.commonapp.module.room.viewer.videodianping;

import com.ksyun.media.player.IMediaPlayer;

class DianPingPreparedListener implements IMediaPlayer.OnPreparedListener {

    final VideoRoomDianPingActivity activity;

    DianPingPreparedListener(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // 开始播放
        activity.videoPrepared = true;
        // Landscape or square video uses scaling mode 1, and portrait video uses mode 2.
        if (iMediaPlayer.getVideoWidth() >= iMediaPlayer.getVideoHeight()) {
            activity.videoView.setVideoScalingMode(1);
        } else {
            activity.videoView.setVideoScalingMode(2);
        }

        // The loading, cover and play-state UI switch over only after the player reports prepared.
        activity.videoView.start();
        activity.videoView.setLooping(true);

        activity.hideVideoCover();
        activity.showPlayState();
        activity.dismissProgress();
        activity.onVideoStart();
    }
}
