/*
 * When the ksyun player reports that it is prepared, calls the activity's onPlayStarted; the
 * player argument is not passed on.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    private final FullScreenPullActivity activity;

    PreparedListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        activity.onPlayStarted();
    }
}
