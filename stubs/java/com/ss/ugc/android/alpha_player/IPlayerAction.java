package com.ss.ugc.android.alpha_player;

import com.ss.ugc.android.alpha_player.model.ScaleType;

/**
 * Stand-in for AlphaPlayer's IPlayerAction, which is told when a video starts, ends and what size
 * it has.
 */
public interface IPlayerAction {

    void onVideoSizeChanged(int videoWidth, int videoHeight, ScaleType scaleType);

    void startAction();

    void endAction();
}
