/*
 * Constructor and the setters for a user id and an admin flag have empty bodies, so show() has
 * nothing stored to use.
 */
package com.bratetix.commonapp.module.room.helper;

import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class RoomDataHelper {
    public RoomDataHelper(FullScreenPullActivity p0) {
    }

    public void setUserId(String p0) {
    }

    public void show() {
    }

    public void setAdmin(boolean admin) {
    }
}
