package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

class GuiZuIconListener extends GuiZuIconView.Listener {
    private final FullScreenPullActivity activity;

    GuiZuIconListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
