/*
 * Holds one tip string, null until it is set.
 */
package com.bratetix.commonapp.module.room.extra;

public class SysInfoData {
    public String tip;
}
