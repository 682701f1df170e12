/*
 * Holds a microphone-seat status payload: one status code string per seat, the seated and waiting
 * users, and waiting users grouped by a string key. Static helpers classify the status codes.
 * shouldIgnore combines isLock and isMute so that a voice or unvoice update does not replace a
 * locked or muted state.
 */
package com.bratetix.live.entity;

import com.bratetix.commonapp.avatar.ApiConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lib.util.StringUtil;

public class MicStatusInfo implements Serializable {
    public static final String DEFAULT = "";
    public static final String DEFAULT_MUTE = "0";
    public static final String LOCK = "1";   //锁麦
    public static final String UNLOCK = "-1";
    public static final String VOICE = "2";
    public static final String MUTE = "4";   //禁言
    public static final String UNVOICE = "-2";
    public static final String UNMUTE = "-4";  //取消禁言

    /**
     * Returns true only when the previous status is "1", "4" or "0" and the new one is "2" or
     * "-2". For example, last "1" and new "2" gives true, while last "2" and new "4" gives false.
     * Null arguments give false because equals is called on the constants.
     */
    public static boolean shouldIgnore(String lastStatus, String newStatus) {
        if (isLock(lastStatus) || isMute(lastStatus)) {
            if (VOICE.equals(newStatus) || UNVOICE.equals(newStatus)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLock(String status) {
        return LOCK.equals(status);
    }

    public static boolean isMute(String status) {
        // DEFAULT_MUTE "0" also counts as muted, while the empty DEFAULT does not.
        return MUTE.equals(status) || DEFAULT_MUTE.equals(status);
    }

    public static boolean isVoice(String status) {
        return VOICE.equals(status);
    }

    public HashMap<String, ArrayList<User>> waitspos;
    public ArrayList<String> status;
    public ArrayList<User> users;
    public ArrayList<User> waitusers;


    public static class User implements Serializable {
        public String userid;
        public String nickname;
        public String usernumber;
        public String avatar_update_time;
        public String update_avatar_time;
        public String height;
        public String weight;
        public String gender;
        public String microle;
        public String mute;//禁言
        public String voice;

        public boolean isOffline = false;//是否离线
        public int giftweight;

        /**
         * Uses update_avatar_time and falls back to avatar_update_time only when
         * update_avatar_time is empty or null.
         */
        public String getAvatar() {
            if (StringUtil.isEmptyOrNull(update_avatar_time)) {
                return ApiConfig.getAvatarUrl(userid, avatar_update_time);
            }
            return ApiConfig.getAvatarUrl(userid, update_avatar_time);
        }

        public String getHeight() {
            if (StringUtil.isEmptyOrNull(height)) {
                return "保密";
            }
            return height;
        }

        public String getWeight() {
            if (StringUtil.isEmptyOrNull(weight)) {
                return "保密";
            }
            return weight;
        }

        public boolean isBoy() {
            return "1".equals(gender);
        }
    }
}
