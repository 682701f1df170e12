package com.ksyun.media.player;

/**
 * Stand-in for the KSY player SDK's KSYMediaPlayer; only its decode-mode choice is used.
 */
public class KSYMediaPlayer {

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_HARDWARE
    }
}
