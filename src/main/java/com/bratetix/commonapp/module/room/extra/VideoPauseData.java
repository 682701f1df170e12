/*
 * Holds one isOn flag, which is false until it is set.
 */
package com.bratetix.commonapp.module.room.extra;

public class VideoPauseData {
    public boolean isOn;
}
