package com.bratetix.commonapp.module.room.anchor.start;

/**
 * 直播间已打开，关闭开播设置页
 */
public class FinishStartShowEvent {
}
