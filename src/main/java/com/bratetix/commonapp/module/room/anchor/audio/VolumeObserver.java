/*
 * On each content change notification, passes the music stream's current volume to the push engine
 * as a fraction of that stream's maximum.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {

    final AudioPushActivity activity;

    VolumeObserver(final AudioPushActivity activity,Handler handler){
        super(handler);
        this.activity =activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Notifications are ignored until a push engine exists and volumeObserving is set.
        if (activity.pushEngine == null || !activity.volumeObserving) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // For example, level 9 out of a maximum of 15 sets a play volume of 0.6.
        activity.pushEngine.setPlayVolume(currentVolume / maxVolume);
    }
}
