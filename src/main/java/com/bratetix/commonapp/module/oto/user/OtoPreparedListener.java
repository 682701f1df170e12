/*
 * Runs when the player finishes asynchronous preparation. It marks the video as prepared so start
 * and pause calls take effect, and turns on looping. It then plays or pauses according to the
 * switch mode, or plays when there is no switch, and schedules the cover to hide.
 */
package com.bratetix.commonapp.module.oto.user;

import com.ksyun.media.player.IMediaPlayer;

class OtoPreparedListener implements IMediaPlayer.OnPreparedListener {

    final OtoUserInfoActivity activity;

    OtoPreparedListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        activity.videoPrepared = true;

        activity.videoView.setLooping(true);
        if (activity.videoVoiceSwitch != null) {
            if (activity.videoVoiceSwitch.isVideoMode()) {
                activity.videoView.start();
            } else {
                activity.videoView.pause();
            }
        } else {

            activity.videoView.start();
        }
        activity.hideCoverAfterDelay();
    }
}
