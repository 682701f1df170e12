package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.module.room.xuanjue.XuanJueVoteEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Reply of voteActivity: the server's message is shown, and a counted vote is posted as
 * XuanJueVoteEvent (the room's candidate lists reload, the viewer screen confirms it).
 */
class VoteCallback extends UserRequestCallback {

    VoteCallback(UserActionHelper helper) {
        super(helper);
    }

    @Override
    void onSuccess(String jsonstr) {
        showApiMessage(jsonstr);
        EventBus.getDefault().post(new XuanJueVoteEvent());
    }
}
