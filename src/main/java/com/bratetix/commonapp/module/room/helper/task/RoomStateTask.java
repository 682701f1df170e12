/*
 * Runnable with an empty run(); RoomStateCallback gives empty defaults for a mic switch and a gift
 * click.
 */
package com.bratetix.commonapp.module.room.helper.task;

public class RoomStateTask implements Runnable {
    @Override
    public void run() {
    }

    public static class RoomStateCallback {
        public void onMicSwitch(String uid, boolean isOn) {
        }

        public void onSendGiftClick() {
        }
    }
}
