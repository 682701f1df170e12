/*
 * Holds one cateid string, null until it is set.
 */
package com.bratetix.commonapp.module.room.extra.audio;

public class ChangeRoomSettingData {
    public String cateid;
}
