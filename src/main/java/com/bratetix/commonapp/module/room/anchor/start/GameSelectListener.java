/*
 * Stores a picked game's id on the activity. When the game views exist, it also shows the clear
 * icon and the game's name.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameItemListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectListener extends GameItemListener {

    final StartShowActivity activity;

    GameSelectListener(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem item) {
        // Only disableGameIcon is null-checked; gameId is set even when the views are absent.
        if (activity.disableGameIcon != null) {
            activity.disableGameIcon.setVisibility(View.VISIBLE);
            activity.addGameText.setText(item.name);
        }
        activity.gameId = item.gameid;
    }
}
