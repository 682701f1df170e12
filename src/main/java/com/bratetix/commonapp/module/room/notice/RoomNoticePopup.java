/*
 * Keeps nothing it is given: setText returns null for any text, and showAt displays nothing.
 */
package com.bratetix.commonapp.module.room.notice;

import android.view.View;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class RoomNoticePopup {
    public RoomNoticePopup(FullScreenPullActivity p0, int p1) {
    }

    public String setText(String p0) {
        return null;
    }

    public void showAt(View p0, int p1, int p2, int p3) {
    }

}
