/*
 * Forwards a tap on a voice-room seat to the screen's onMicSeatClick with the seat id; other
 * callbacks keep the base behaviour.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;

class AudioUserListener extends AudioAUserView.Listener {
    private final FullScreenPullActivity activity;

    AudioUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatClick(String seatId) {
        activity.onMicSeatClick(seatId);
    }
}
