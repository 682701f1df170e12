/*
 * Holds no state: the constructor, setHbqInfo, setListener and show all return without acting, and
 * Listener declares no callbacks.
 */
package com.bratetix.commonapp.module.room.dialog.hbq;

import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.live.entity.HBQInfo;

public class RoomDaHelper {
    public RoomDaHelper(FullScreenPullActivity p0) {
    }

    public void setHbqInfo(HBQInfo p0) {
    }

    public void show() {
    }

    public void setListener(RoomDaHelper.Listener p0) {
    }

    public static class Listener {
    }
}
