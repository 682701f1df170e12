package com.bratetix.commonapp.module.login.login;

import android.view.View;

import com.bratetix.commonapp.cache.SaveCache;
import com.ksyun.media.player.IMediaPlayer;

/**
 * The first-start video plays once: when it ends it is hidden, and the saved flag keeps it off
 * from then on.
 */
class FirstVideoCompletionListener implements IMediaPlayer.OnCompletionListener {

    final LoginActivity activity;

    FirstVideoCompletionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        activity.firstVideoView.setVisibility(View.GONE);
        SaveCache.saveShowFgVideo(activity.getApplication(), false);
    }
}
