/*
 * Process-wide record of the voice room this device is in and whether it is broadcasting there;
 * enter sets both values, and stop resets them to null and false.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

/**
 * 不走 RoomService 的语音房：记着本机所在的语音房间号，以及是否在这个房间开播
 */
public class AudioViewerController {

    private static AudioViewerController instance;

    private String roomNumber;
    private boolean living;

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized AudioViewerController getInstance() {
        if (instance == null) {
            instance = new AudioViewerController();
        }
        return instance;
    }

    public void enter(String roomNumber, boolean living) {
        this.roomNumber = roomNumber;
        this.living = living;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public boolean isLiving() {
        return living;
    }

    public void stop() {
        roomNumber = null;
        living = false;
    }
}
