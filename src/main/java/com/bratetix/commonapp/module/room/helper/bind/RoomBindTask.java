/*
 * Runnable whose run, show, setSelfMode and setListener bodies are empty, so running or posting it
 * changes nothing; Listener declares no methods.
 */
package com.bratetix.commonapp.module.room.helper.bind;

import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class RoomBindTask implements Runnable {
    public RoomBindTask(FullScreenPullActivity p0) {
    }

    @Override
    public void run() {
    }

    public void setSelfMode(boolean p0) {
    }

    public void show() {
    }

    public void setListener(RoomBindTask.Listener p0) {
    }

    public static class Listener {
    }
}
