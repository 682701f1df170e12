/*
 * Holds one RoomInfo reference, null until it is set.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import com.bratetix.commonapp.pojo.room.RoomInfo;

/**
 * 房间信息请求结果
 */
public class RoomInfoData {
    public RoomInfo roomInfo;
}
