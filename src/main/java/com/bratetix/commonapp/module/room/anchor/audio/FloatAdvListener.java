/*
 * Relays the floating game panel's events to the activity: expand and collapse call its matching
 * hooks, and a clicked game is dispatched by its game_tag.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class FloatAdvListener extends FloatAdvFL.Listener {
    final AudioPushActivity activity;

    FloatAdvListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpand() {
        super.onExpand();
        activity.onFloatAdvExpand();
    }


    @Override
    public void onCollapse() {
        super.onCollapse();
        activity.onFloatAdvCollapse();
    }

    @Override
    public void onGameClick(FloatAdvFL.GameInfo data) {
        super.onGameClick(data);
        // Tags other than these four are ignored; "url" opens the game page with the game_url and
        // the getGameHW value.
        if ("choujiang".equals(data.game_tag)) {
            activity.showLottery();
        } else if ("shaizi".equals(data.game_tag)) {
            activity.showDice();
        } else if ("zadan".equals(data.game_tag)) {
            activity.showSmashEgg();
        } else if ("url".equals(data.game_tag)) {
            activity.openGameWeb(data.game_url, data.getGameHW());
        }
    }
}
