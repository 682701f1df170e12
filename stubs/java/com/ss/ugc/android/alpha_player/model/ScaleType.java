package com.ss.ugc.android.alpha_player.model;

/**
 * Stand-in for AlphaPlayer's ScaleType, how a video is fitted to its view. No value is named by
 * the app.
 */
public enum ScaleType {
}
