/*
 * Keeps only the latest snapshot. getMicUser returns the first user with an equal id, or null when
 * nothing was stored, the list is null or no seat matches; null seats are skipped.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.live.entity.MicStatusInfo;

/**
 * 语音房的麦上用户：房间服务器最近一次发来的麦位（update），按用户 id 查
 */
class MicManager {
    private MicStatusInfo micStatus;

    void update(MicStatusInfo micStatus) {
        this.micStatus = micStatus;
    }

    MicStatusInfo.User getMicUser(String userid) {
        if (micStatus == null || micStatus.users == null) {
            return null;
        }
        for (MicStatusInfo.User user : micStatus.users) {
            if (user != null && userid.equals(user.userid)) {
                return user;
            }
        }
        return null;
    }
}
