/*
 * Copies a game chosen through GameItemListener into StartShowView's gameId and, when the icon
 * view exists, shows the icon and the game's name label.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameItemListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class StartGameSelectListener extends GameItemListener {
    StartGameSelectListener(StartShowView ref) {
        owner = ref;
    }

    final StartShowView owner;

    @Override
    public void onGameSelected(GameItem gameItem) {
        if (owner.disableGameIcon != null) {
            owner.disableGameIcon.setVisibility(View.VISIBLE);
            owner.addGameText.setText(gameItem.name);
        }
        // Set even when disableGameIcon is null, so the chosen id is kept without any views.
        owner.gameId = gameItem.gameid;
    }
}
