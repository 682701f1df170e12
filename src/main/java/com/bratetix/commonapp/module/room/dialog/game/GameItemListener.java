package com.bratetix.commonapp.module.room.dialog.game;

import com.bratetix.commonapp.pojo.game.GameItem;

/**
 * Told which game was picked in GameSelectDialog.
 */
public abstract class GameItemListener {

    public abstract void onGameSelected(GameItem item);
}
