package com.bratetix.commonapp.widget.view.roomuser.normal;

import com.bratetix.live.entity.WelcomInfo;

/**
 * One queued change of RoomTicketsRankView's audience: a user who came in (welcomInfo) or the id of
 * one who left (byeUserId).
 */
class OperateUser {
    WelcomInfo welcomInfo;
    String byeUserId;

    OperateUser(WelcomInfo welcomInfo) {
        this.welcomInfo = welcomInfo;
    }

    OperateUser(String byeUserId) {
        this.byeUserId = byeUserId;
    }
}
