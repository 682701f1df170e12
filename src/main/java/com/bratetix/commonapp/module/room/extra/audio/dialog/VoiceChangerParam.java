package com.bratetix.commonapp.module.room.extra.audio.dialog;

/**
 * 选中的声音：0 原声、1 女声、2 男声、3 童声、4 机器人、5 回声
 */
public class VoiceChangerParam {
    public int role;

    public VoiceChangerParam(int role) {
        this.role = role;
    }
}
