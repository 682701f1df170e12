/*
 * Runs once the player has prepared the profile video. It sets videoPrepared so startVideo and
 * pauseVideo take effect, turns on looping, and plays or holds according to the switch mode. It
 * then schedules the cover to hide.
 */
package com.bratetix.commonapp.module.oto.user;

import com.ksyun.media.player.IMediaPlayer;

class VTimePreparedListener implements IMediaPlayer.OnPreparedListener {
    final VTimeOtoUserInfoActivity activity;

    VTimePreparedListener(VTimeOtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        activity.videoPrepared = true;
        activity.videoView.setLooping(true);
        if (activity.videoVoiceSwitch.isVideoMode()) {
            activity.videoView.start();
        } else {
            activity.videoView.pause();
        }
        activity.hideCoverAfterDelay();
    }
}
