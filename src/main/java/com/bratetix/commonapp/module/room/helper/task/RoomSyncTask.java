/*
 * Runnable taking the activity, whose run, setShowBan, show and setListener have empty bodies, so
 * it stores nothing; RoomSyncCallback gives empty defaults for apply, full-screen and user clicks.
 */
package com.bratetix.commonapp.module.room.helper.task;

import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class RoomSyncTask implements Runnable {
    public RoomSyncTask(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }

    public void setShowBan(boolean p0) {
    }

    public void show() {
    }

    public void setListener(RoomSyncTask.RoomSyncCallback p0) {
    }

    public static class RoomSyncCallback {
        public void onApplyClick() {
        }

        public void onFullScreenClick() {
        }

        public void onUserClick() {
        }
    }
}
