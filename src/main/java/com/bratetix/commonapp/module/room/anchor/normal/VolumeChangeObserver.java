/*
 * Observer that, on any change it is notified of, sets the RTC play volume to the current
 * music-stream volume as a fraction of that stream's maximum.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeChangeObserver extends ContentObserver {
    final FullScreenPushActivity activity;

    VolumeChangeObserver(FullScreenPushActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {

        // With no agoraHelper, or before RTC has started, there is nothing to adjust and the
        // change is ignored.
        if (activity.agoraHelper == null || activity.rtcStarted == false) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Float division gives a 0 to 1 ratio. For example, volume 6 of a maximum 15 gives 0.4,
        // where integer division would give 0.
        float volumeRatio = current / max;
        activity.agoraHelper.setPlayVolume(volumeRatio);
    }
}
