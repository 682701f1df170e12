package com.bratetix.commonapp.module.login.login;

import com.ksyun.media.player.IMediaPlayer;

/**
 * Starts the looping background video once it is prepared.
 */
class BgVideoPreparedListener implements IMediaPlayer.OnPreparedListener {

    final LoginActivity activity;

    BgVideoPreparedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
    }
}
