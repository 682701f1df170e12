/*
 * Runnable that hides the activity's top tip bar with GONE, so the bar also stops taking layout
 * space.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.view.View;

class GameRoomHideBarTask implements Runnable {
    private final GameRoomActivity activity;

    GameRoomHideBarTask(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topTipBar.setVisibility(View.GONE);
    }
}
