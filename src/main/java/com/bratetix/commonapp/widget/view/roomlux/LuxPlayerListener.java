package com.bratetix.commonapp.widget.view.roomlux;

import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.ScaleType;

import org.jetbrains.annotations.NotNull;

/**
 * Only endAction is acted on, by forwarding to onPlayEnd. The other player callbacks are ignored.
 */
class LuxPlayerListener implements IPlayerAction {
    final LuxGiftView view;

    LuxPlayerListener(LuxGiftView luxGiftView) {
        this.view = luxGiftView;
    }

    @Override
    public void endAction() {
        this.view.onPlayEnd();
    }

    @Override
    public void startAction() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, @NotNull ScaleType scaleType) {

    }
}
