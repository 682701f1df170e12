/*
 * Holds one isLeave flag, which is false until it is set.
 */
package com.bratetix.commonapp.module.room.extra;

public class AnchorLeaveData {
    public boolean isLeave;
}
