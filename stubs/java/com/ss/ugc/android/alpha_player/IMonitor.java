package com.ss.ugc.android.alpha_player;

/**
 * Stand-in for AlphaPlayer's IMonitor, which is told the outcome of each playback.
 */
public interface IMonitor {

    void monitor(boolean result, String playType, int what, int extra, String errorInfo);
}
