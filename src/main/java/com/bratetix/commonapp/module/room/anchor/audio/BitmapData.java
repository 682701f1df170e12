/*
 * Payload for onRoomBgLoaded: bitmap for the room background, bitmap1 for the user-list
 * background.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;

/**
 * 语音房内置背景图（房间背景、在线用户列表背景）已解码
 */
public class BitmapData {
    public Bitmap bitmap;
    public Bitmap bitmap1;
}
