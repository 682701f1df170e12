/*
 * Holds only the isForceChange flag, which is false by default.
 */
package com.bratetix.commonapp.module.room.extra;

/**
 * 连麦用户有变化；isForceChange 时全屏用户模式退出并重新加载
 */
public class NotifyMicUserData {
    public boolean isForceChange;
}
