package com.bratetix.commonapp.module.room.extra.audio;

/**
 * 分享页上点了"结束"后关闭时发出
 */
public class ExitRoomClickData {
}
