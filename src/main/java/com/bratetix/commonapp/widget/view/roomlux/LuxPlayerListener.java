package com.bratetix.commonapp.widget.view.roomlux;

import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.ScaleType;

import org.jetbrains.annotations.NotNull;

/**
 * Only b is acted on, by forwarding to onPlayEnd. The other player callbacks are ignored.
 */
class LuxPlayerListener implements IPlayerAction {
    final LuxGiftView view;

    LuxPlayerListener(LuxGiftView luxGiftView) {
        this.view = luxGiftView;
    }

    @Override
    public void b() {
        this.view.onPlayEnd();
    }

    @Override
    public void a() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, @NotNull ScaleType scaleType) {

    }
}
