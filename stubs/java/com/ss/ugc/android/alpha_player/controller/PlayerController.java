package com.ss.ugc.android.alpha_player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;

/**
 * Stand-in for AlphaPlayer's PlayerController, which plays a transparent video over a view. No
 * video is decoded: each start is reported as a playback that starts and ends at once.
 */
public class PlayerController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayerAction playerAction;
    private IMonitor monitor;

    public PlayerController(Context context, LifecycleOwner owner) {
    }

    public void setPlayerAction(IPlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
    }

    public void attachAlphaView(ViewGroup parent) {
    }

    public void detachAlphaView(ViewGroup parent) {
    }

    public void start(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (monitor != null) {
                    monitor.monitor(true, "MediaPlayer", 0, 0, path);
                }
                if (playerAction != null) {
                    playerAction.startAction();
                    playerAction.endAction();
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * The SDK frees its player here; this only drops start callbacks that are posted and have not
     * yet run.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
