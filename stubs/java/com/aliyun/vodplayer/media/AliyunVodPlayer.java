/*
 * State lives in state, playedMs and one posted completion runnable. prepareAsync resets them,
 * start arms completion for the time left, and pause banks the progress. release drops back to
 * Idle.
 */
package com.aliyun.vodplayer.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the Aliyun VOD player SDK's AliyunVodPlayer. Nothing is fetched or rendered: a
 * prepared source "plays" on the main looper's clock for the setting aliyun.vod.duration.ms
 * (default 60000), and the listeners are told what a device would tell them: prepared, the first
 * frame on the first start, quality changed, stopped, and completion when the end is reached.
 */
public class AliyunVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private final long duration = Long.getLong("aliyun.vod.duration.ms", 60000L);
    private IAliyunVodPlayer.OnPreparedListener preparedListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener firstFrameListener;
    private IAliyunVodPlayer.OnCompletionListener completionListener;
    private IAliyunVodPlayer.OnChangeQualityListener qualityListener;
    private IAliyunVodPlayer.OnStoppedListener stoppedListener;
    private IAliyunVodPlayer.PlayerState state = IAliyunVodPlayer.PlayerState.Idle;
    private boolean autoPlay;
    private boolean firstFrameShown;
    private String quality;
    private long playedMs;
    private long startedAt;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        firstFrameListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
        qualityListener = listener;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        stoppedListener = listener;
    }

    /** Prepares the source on the main looper, then starts it when auto play is on. */
    public void prepareAsync(AliyunPlayAuth auth) {
        handler.removeCallbacksAndMessages(null);
        // Only the quality is read from the auth here; the vid and play credential go unused,
        // while the SDK fetches the source with them.
        quality = auth.getQuality();
        playedMs = 0;
        firstFrameShown = false;
        state = IAliyunVodPlayer.PlayerState.Idle;
        handler.post(() -> {
            state = IAliyunVodPlayer.PlayerState.Prepared;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
            }
        });
    }

    public void start() {
        if (state == IAliyunVodPlayer.PlayerState.Idle || state == IAliyunVodPlayer.PlayerState.Started
                || state == IAliyunVodPlayer.PlayerState.Completed) {
            return;
        }
        state = IAliyunVodPlayer.PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        // Completion fires after the remaining time: with 60000 ms in total and 20000 already
        // played, that is 40000 ms later.
        handler.postDelayed(completion, duration - playedMs);
        if (!firstFrameShown && firstFrameListener != null) {
            firstFrameShown = true;
            firstFrameListener.onFirstFrameStart();
        }
    }

    public void pause() {
        if (state == IAliyunVodPlayer.PlayerState.Started) {
            playedMs = getCurrentPosition();
            handler.removeCallbacks(completion);
            state = IAliyunVodPlayer.PlayerState.Paused;
        }
    }

    /** Stops where it is; a later start goes on from there. */
    public void stop() {
        pause();
        state = IAliyunVodPlayer.PlayerState.Stopped;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void release() {
        pause();
        handler.removeCallbacksAndMessages(null);
        state = IAliyunVodPlayer.PlayerState.Idle;
    }

    public void changeQuality(String quality) {
        this.quality = quality;
        if (qualityListener != null) {
            qualityListener.onChangeQualitySuccess(quality);
        }
    }

    public String getCurrentQuality() {
        return quality;
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        if (state != IAliyunVodPlayer.PlayerState.Started) {
            return (int) playedMs;
        }
        return (int) Math.min(duration, playedMs + SystemClock.uptimeMillis() - startedAt);
    }

    private void complete() {
        playedMs = duration;
        state = IAliyunVodPlayer.PlayerState.Completed;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }
}
