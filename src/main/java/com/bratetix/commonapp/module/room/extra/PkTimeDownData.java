/*
 * Holds one isEndTime flag, which is false by default.
 */
package com.bratetix.commonapp.module.room.extra;

public class PkTimeDownData {
    public boolean isEndTime;
}
