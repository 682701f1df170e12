/*
 * Takes the activity and a Listener and offers show(); every body is empty and Listener declares
 * no methods.
 */
package com.bratetix.commonapp.module.room.helper.bind;

import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class RoomBindHelper {
    public RoomBindHelper(FullScreenPullActivity p0) {
    }

    public void show() {
    }

    public void setListener(RoomBindHelper.Listener p0) {
    }

    public static class Listener {
    }
}
