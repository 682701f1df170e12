/*
 * Starts the first-start video as soon as the player reports it prepared. Unlike the background
 * video, it is not set to loop.
 */
package com.bratetix.commonapp.module.login.login;

import com.ksyun.media.player.IMediaPlayer;

/**
 * Plays the first-start video once it is prepared.
 */
class FirstVideoPreparedListener implements IMediaPlayer.OnPreparedListener {

    final LoginActivity activity;

    FirstVideoPreparedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mp.start();
    }
}
