package com.bratetix.commonapp.module.room.viewer.videodianping;

import android.view.View;

import com.ksyun.media.player.IMediaPlayer;

class DianPingPreparedListener implements IMediaPlayer.OnPreparedListener {

    final VideoRoomDianPingActivity activity;

    DianPingPreparedListener(VideoRoomDianPingActivity videoRoomDianPingActivity) {
        this.activity = videoRoomDianPingActivity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // 开始播放
        // Landscape or square video uses scaling mode 1, and portrait video uses mode 2.
        if (iMediaPlayer.getVideoWidth() >= iMediaPlayer.getVideoHeight()) {
            activity.player.setVideoScalingMode(1);
        } else {
            activity.player.setVideoScalingMode(2);
        }

        // The loading and cover UI switch over only after the player reports prepared.
        activity.player.start();
        activity.player.setLooping(true);

        activity.coverView.setVisibility(View.GONE);
        activity.dismissProgress();
    }
}
