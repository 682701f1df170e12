/*
 * Pairs a userid string with an isLeave flag; both are unset by default.
 */
package com.bratetix.commonapp.module.room.extra;

public class OtherLeaveData {
    public String userid;
    public boolean isLeave;
}
