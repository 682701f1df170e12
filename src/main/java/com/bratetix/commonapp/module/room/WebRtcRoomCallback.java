package com.bratetix.commonapp.module.room;

/**
 * v5/webrtc/do 的结果：带 rtcroom 的房间信息，和 get_room_info 一样打开房间
 */
class WebRtcRoomCallback extends RoomInfoCallback {

    WebRtcRoomCallback(PlayLiveActivity activity) {
        super(activity);
    }
}
