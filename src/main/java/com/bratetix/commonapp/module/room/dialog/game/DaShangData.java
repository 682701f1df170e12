/*
 * Mutable holder carrying a single GameWinInfo in a public field.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import com.bratetix.live.entity.GameWinInfo;

public class DaShangData {
    public GameWinInfo info;
}
