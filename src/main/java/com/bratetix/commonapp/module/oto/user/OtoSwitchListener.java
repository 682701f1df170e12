/*
 * Keeps the video and voice views in step with the switch. Choosing video resumes the prepared
 * video, stops voice playback and hides the voice cover card and its blurred backdrop. Choosing
 * voice pauses the video and shows both again.
 */
package com.bratetix.commonapp.module.oto.user;

import android.view.View;

import com.bratetix.commonapp.widget.view.user.oto.InfoVideoVoiceSwitch;

class OtoSwitchListener extends InfoVideoVoiceSwitch.VideoVoiceSwitchListener {
    final OtoUserInfoActivity activity;

    OtoSwitchListener(OtoUserInfoActivity activity) {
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
