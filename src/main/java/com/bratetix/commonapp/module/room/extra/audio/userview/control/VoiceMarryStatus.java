/*
 * The flag defaults to false, so waiting stays hidden unless it is set.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

/**
 * 相亲语音房的一轮所处的状态：canShowWait 为假时不显示排麦
 */
public class VoiceMarryStatus {
    public boolean canShowWait;
}
