/*
 * Applies a game picked in the game dialog to the voice-show screen. It shows the clear icon, puts
 * the game name on the add view and stores the game id on the activity.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameItemListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class StartGameSelectCallback extends GameItemListener {
  final StartVoiceShowActivity activity;

    StartGameSelectCallback(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelected(GameItem game) {
        activity.disableGameView.setVisibility(View.VISIBLE);
        activity.addGameView.setText(game.name);
        activity.gameId = game.gameid;
    }
}
