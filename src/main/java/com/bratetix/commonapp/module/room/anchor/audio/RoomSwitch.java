/*
 * Flags live in memory, seeded from the ROOM_SWITCH preferences with true as the first-run
 * default. The setters change only memory and the save methods write only storage, asynchronously
 * through apply. A change therefore needs both calls to show now and to persist.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 语音房的礼物特效、礼物声音开关；存在本机，下次进房沿用（roomSwitch 与 settingCache 是同一个）
 */
class RoomSwitch {

    private final SharedPreferences preferences;
    private boolean effectOn;
    private boolean soundOn;

    RoomSwitch(Context context) {
        preferences = context.getSharedPreferences("ROOM_SWITCH", Context.MODE_PRIVATE);
        effectOn = preferences.getBoolean("EFFECT_ON", true);
        soundOn = preferences.getBoolean("SOUND_ON", true);
    }

    boolean isEffectOn() {
        return effectOn;
    }

    void setEffectOn(boolean effectOn) {
        this.effectOn = effectOn;
    }

    boolean isSoundOn() {
        return soundOn;
    }

    void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    void saveEffectOn(boolean effectOn) {
        preferences.edit().putBoolean("EFFECT_ON", effectOn).apply();
    }

    void saveSoundOn(boolean soundOn) {
        preferences.edit().putBoolean("SOUND_ON", soundOn).apply();
    }
}
