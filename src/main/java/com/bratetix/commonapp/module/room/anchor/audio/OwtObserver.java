/*
 * Connects callbacks from the RTC client to the activity, passing the publishing-state query and
 * audio volume readings through unchanged.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.rtcowt.OWTClientObserver;
import com.bratetix.rtcowt.OwtMusicStatus;

class OwtObserver extends OWTClientObserver {

    final AudioPushActivity activity;

    OwtObserver(AudioPushActivity activity){
        this.activity =activity;
    }

    @Override
    public boolean isPublishing() {
        return activity.isPublishing();
    }

    @Override
    public void onAudioVolume(double volume) {
        activity.onAudioVolume(volume);
    }

    @Override
    public void onMusicStatus(OwtMusicStatus status) {
        int what = status.status;
        // Music status codes 2 and 3 both refresh the music state on the activity, and every other
        // code is ignored.
        if (what == 2) {
            activity.refreshMusicState();
        } else if (what == 3) {
            activity.refreshMusicState();
        }
    }
}
