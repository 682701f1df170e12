/*
 * Runnable with an empty run(); its callback's one click method defaults to doing nothing.
 */
package com.bratetix.commonapp.module.room.helper.task;

public class RoomRequestTask implements Runnable {
    @Override
    public void run() {
    }

    public static class RoomRequestCallback {
        public void onRequestClick() {
        }
    }
}
