/*
 * Carries two public boolean flags, isXiaMai and isSelf, both false until set.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

public class ZhuChiChangeData {
    public boolean isXiaMai;
    public boolean isSelf;
}
