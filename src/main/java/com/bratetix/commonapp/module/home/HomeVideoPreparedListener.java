/*
 * Player callback that, once the home video is prepared, sets it to loop, starts playback and only
 * then makes the view visible, so it appears once it can play.
 */
package com.bratetix.commonapp.module.home;

import android.view.View;

import com.ksyun.media.player.IMediaPlayer;

class HomeVideoPreparedListener implements IMediaPlayer.OnPreparedListener {
    final HomeActivity activity;

    HomeVideoPreparedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        activity.videoView.setLooping(true);
        activity.videoView.start();
        activity.videoView.setVisibility(View.VISIBLE);
    }
}
