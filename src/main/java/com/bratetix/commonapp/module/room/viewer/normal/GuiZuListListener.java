/*
 * Binds a GuiZuListView.Listener to the activity given at construction; no callback is overridden
 * here.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;

class GuiZuListListener extends GuiZuListView.Listener {
    private final FullScreenPullActivity activity;

    GuiZuListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
