/*
 * Carries room counts and an advert list as one object. post publishes this same instance to the
 * default EventBus, so the fields must be set before calling it.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.commonapp.pojo.room.RoomAdv;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 房间界面变化：观众数、守护数、贵族数、房间点数、房间广告
 */
public class RoomUIInfoChangeData {
    public String viewnum;
    public String shouhunum;
    public String guizunum;
    public String roompoint;
    public ArrayList<RoomAdv> roomadvs;

    public void post() {
        EventBus.getDefault().post(this);
    }
}
