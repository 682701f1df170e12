package com.ksyun.media.player;

/**
 * Stand-in for the KSY player SDK's hardware-decode whitelist. There is no hardware decoder here:
 * the list is never loaded (status 0) and supports no codec, so players keep software decoding.
 */
public class KSYHardwareDecodeWhiteList {

    private static final KSYHardwareDecodeWhiteList INSTANCE = new KSYHardwareDecodeWhiteList();

    public static KSYHardwareDecodeWhiteList getInstance() {
        return INSTANCE;
    }

    public int getCurrentStatus() {
        return 0;
    }

    public boolean supportHardwareDecodeH264() {
        return false;
    }

    public boolean supportHardwareDecodeH265() {
        return false;
    }
}
