/*
 * Implements the alpha player's IMonitor callback for a LuxGiftView with an empty monitor method,
 * so every report it receives is ignored.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import com.ss.ugc.android.alpha_player.IMonitor;

import org.jetbrains.annotations.NotNull;

class LuxVideoListener implements IMonitor {
    final LuxGiftView view;

    LuxVideoListener(LuxGiftView luxGiftView) {
        this.view = luxGiftView;
    }

    @Override
    public void monitor(boolean isPlaying, @NotNull String render, int what, int extra, @NotNull String video) {
    }
}
