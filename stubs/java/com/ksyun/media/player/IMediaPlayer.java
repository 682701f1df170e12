package com.ksyun.media.player;

/**
 * Stand-in for the KSY player SDK's IMediaPlayer: the player interface its listeners are given.
 */
public interface IMediaPlayer {

    void start();

    void setLooping(boolean looping);

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }
}
