/*
 * Holds one isSelf flag, which is false until it is set.
 */
package com.bratetix.commonapp.module.room.extra;

public class ShangMaiData {
    public boolean isSelf;
}
