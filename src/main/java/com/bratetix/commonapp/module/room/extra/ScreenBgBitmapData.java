package com.bratetix.commonapp.module.room.extra;

/**
 * 房间背景图已加载（图保存在发送方的界面上）
 */
public class ScreenBgBitmapData {
}
