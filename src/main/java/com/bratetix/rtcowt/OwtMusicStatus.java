package com.bratetix.rtcowt;

/**
 * A change of the background music played into the OWT room.
 */
public class OwtMusicStatus {

    public int status;
}
