/*
 * Takes a FullScreenPullActivity in its constructor and offers show and setInfo; all bodies are
 * empty, so nothing is kept.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import com.bratetix.live.entity.WanRefuseInfo;

import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class WanViewerHelper {
    public WanViewerHelper(FullScreenPullActivity p0) {
    }

    public void show() {
    }

    public void setInfo(WanRefuseInfo p0) {
    }

}
