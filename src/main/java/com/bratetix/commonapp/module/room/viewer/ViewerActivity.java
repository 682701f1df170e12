package com.bratetix.commonapp.module.room.viewer;

import android.os.Bundle;

import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;

/**
 * 观众房间基类
 */
public abstract class ViewerActivity extends RoomActivity {

    /**
     * 界面自己持有的房间连接，未设置时只用 RoomService
     */
    public RoomService roomService;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        afterRoomInit();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        onRoomResume();
    }

    protected void afterRoomInit() {
    }

    protected void onRoomResume() {
    }
}
