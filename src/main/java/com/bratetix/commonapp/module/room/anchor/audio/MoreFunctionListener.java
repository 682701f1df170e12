/*
 * Handles taps in the more-function menu for the audio push activity. The effect and sound toggles
 * flip a flag in roomSwitch, show a matching tip, and save the new value through settingCache. The
 * music and game entries just open their dialogs.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.rtcowt.RtcSettings;

class MoreFunctionListener extends MoreFunctionDialog.MoreFunctionMenuListener {

    final AudioPushActivity activity;

    MoreFunctionListener (AudioPushActivity activity){
        this.activity =activity;
    }

    @Override
    public void onMuteChange(boolean mute) {
        super.onMuteChange(mute);
        // In RTC mode the mute goes to the RtcSettings singleton, and otherwise the push engine
        // mutes its local audio, so each call updates exactly one of the two paths.
        if (activity.isRtcMode()) {
            RtcSettings.getInstance().setMute(mute);
        } else {
            activity.pushEngine.muteLocalAudio(mute);
        }
    }

    @Override
    public void onEffectToggle() {
        super.onEffectToggle();
        // The flag is read back after the flip, so the toast and the saved value both show the new
        // state; for example, off becomes on, ROOM_tip_13 is shown and true is saved.
        activity.roomSwitch.setEffectOn(!activity.roomSwitch.isEffectOn());
        if (activity.roomSwitch.isEffectOn()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.settingCache.saveEffectOn(activity.roomSwitch.isEffectOn());
    }

    @Override
    public void onMusicClick() {
        super.onMusicClick();
        activity.showMusicDialog();
    }

    @Override
    public void onSoundToggle() {
        super.onSoundToggle();
        activity.roomSwitch.setSoundOn(!activity.roomSwitch.isSoundOn());
        if (activity.roomSwitch.isSoundOn()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.settingCache.saveSoundOn(activity.roomSwitch.isSoundOn());
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.showGameDialog();
    }
}
