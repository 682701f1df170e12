/*
 * Each method overwrites voice with a fixed role, 0 for original through 5 for echo. A new
 * instance starts at 0.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

/**
 * 推流时主播声音的变声，voice 为 VoiceChangerParam 的 role；推流引擎的替身不带声音，只记下所选的一种
 */
class VoiceChanger {

    int voice;

    void useOriginalVoice() {
        voice = 0;
    }

    void useFemaleVoice() {
        voice = 1;
    }

    void useMaleVoice() {
        voice = 2;
    }

    void useChildVoice() {
        voice = 3;
    }

    void useRobotVoice() {
        voice = 4;
    }

    void useEchoVoice() {
        voice = 5;
    }
}
