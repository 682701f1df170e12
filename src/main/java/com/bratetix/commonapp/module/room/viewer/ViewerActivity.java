package com.bratetix.commonapp.module.room.viewer;

import android.os.Bundle;
import android.view.View;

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

    /**
     * 视频房间（点评视频），子类在 onCreate 之前设置
     */
    protected boolean videoMode;

    /**
     * 房间内容所在的界面
     */
    protected View roomView;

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

    protected void bindRoomView(View roomView) {
        this.roomView = roomView;
    }
}
