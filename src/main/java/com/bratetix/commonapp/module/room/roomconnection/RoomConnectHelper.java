/*
 * Room-connection state kept by a room screen: the admin list, the audio and video mute flags, and
 * a reference to the activity. Each send method passes its arguments unchanged to the RoomService
 * singleton, but only while RoomService.isRunning() reports true. Otherwise the call does nothing,
 * with no error and no queueing, so a message sent while the service is down is dropped.
 * resetActivity swaps the activity reference and release clears it.
 */
package com.bratetix.commonapp.module.room.roomconnection;

import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;

import java.util.ArrayList;

/**
 * 不用 RoomService 时房间界面自己持有的连接状态
 */
public class RoomConnectHelper {
    private RoomActivity activity;
    /**
     * Holds the caller's list itself, not a copy, so later changes the caller makes to it show
     * here too.
     */
    private ArrayList<String> adminIds;
    private boolean audioMuted;
    private boolean videoMuted;

    public RoomConnectHelper(RoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces only the screen reference; the admin list and mute flags are kept.
     */
    public void resetActivity(RoomActivity activity) {
        this.activity = activity;
    }

    public void setAdminList(ArrayList<String> adminIds) {
        this.adminIds = adminIds;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    /**
     * 付费房进房与开播都已完成：经房间连接告诉服务器
     */
    public void notifyShowReady() {
        // Checking isRunning first means getInstance is only reached while the service runs.
        if (RoomService.isRunning()) {
            RoomService.getInstance().notifyShowReady();
        }
    }

    /**
     * The volume is passed as given, with no clamping to a range here.
     */
    public void sendMicVolume(int volume) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicVolume(volume);
        }
    }

    public void sendAdminUser(String roomnumber, String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendAdminUser(roomnumber, userid);
        }
    }

    public void sendBlackUser(String roomnumber, String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendBlackUser(roomnumber, userid);
        }
    }

    public void sendUserAction(String roomnumber, String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendUserAction(roomnumber, userid);
        }
    }

    public void enableSpeak(String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().enableSpeak(userid);
        }
    }

    public void disableSpeak(String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().disableSpeak(userid);
        }
    }

    public void openRedPack(String roomnumber, String packetid, boolean share) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(roomnumber, packetid, share);
        }
    }

    /**
     * All five values go through as strings untouched; nothing is parsed or checked here.
     */
    public void sendRedPack(String roomnumber, String msg, String count, String istoken, String type) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendRedPack(roomnumber, msg, count, istoken, type);
        }
    }

    public void sendEmoji(String tag) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendEmoji(tag);
        }
    }

    public void sendRoomStatus(String usernumber) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendRoomStatus(usernumber);
        }
    }

    public void sendMicMessage(String usernumber, String nickname, String content, String gender) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicMessage(usernumber, nickname, content, gender);
        }
    }

    public void sendClearPoint(String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendClearPoint(userid);
        }
    }

    public void sendUpMic(String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendUpMic(userid);
        }
    }

    public void sendDownMic(String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendDownMic(userid);
        }
    }

    /**
     * Drops only the screen reference. The admin list and mute flags stay, and the send methods
     * keep working because none of them uses the activity.
     */
    public void release() {
        activity = null;
    }
}
