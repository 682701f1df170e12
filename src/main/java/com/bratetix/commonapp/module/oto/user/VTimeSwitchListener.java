/*
 * Ties the profile's video/voice switch to playback. Selecting video resumes the prepared video,
 * stops any voice intro and hides the voice cover card with its blurred backdrop. Selecting voice
 * pauses the video and brings both back into view.
 */
package com.bratetix.commonapp.module.oto.user;

import android.view.View;

import com.bratetix.commonapp.widget.view.user.oto.InfoVideoVoiceSwitch;

class VTimeSwitchListener extends InfoVideoVoiceSwitch.VideoVoiceSwitchListener {

    final VTimeOtoUserInfoActivity activity;

    VTimeSwitchListener(VTimeOtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSelected() {
        super.onVideoSelected();
        activity.startVideo();
        activity.voiceView.stopVoice();
        activity.coverCard.setVisibility(View.INVISIBLE);
        activity.coverBlurView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVoiceSelected() {
        super.onVoiceSelected();
        activity.pauseVideo();
        activity.coverCard.setVisibility(View.VISIBLE);
        activity.coverBlurView.setVisibility(View.VISIBLE);
    }
}
