/*
 * Carries the mic user dialog's actions to the room. A click on a mic user looks that user up in
 * the activity's micManager and shows their info through roomPanel. Mic messages, speak
 * permission, point clearing and mic up or down are each sent through the running RoomService and,
 * when set, connectHelper, which are checked independently. onMicSelected adds nothing to the base
 * handler.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicUserDialog;
import com.bratetix.live.entity.MicStatusInfo;

class UserActionListener extends MicUserDialog.MicDialogListener {
    final AudioPushActivity activity;

    UserActionListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicUserClick(String micUserId) {
        super.onMicUserClick(micUserId);
        MicStatusInfo.User uu = activity.micManager.getMicUser(micUserId);
        // A user no longer known to micManager is skipped, so that click shows nothing.
        if (uu != null) {
            activity.roomPanel.showUserInfo(activity, uu.userid, activity.roomNumber);
        }
    }

    @Override
    public void onMicSelected(String micUserId) {
        super.onMicSelected(micUserId);
    }

    @Override
    public void onSendMessage(String content) {
        super.onSendMessage(content);
        if (RoomService.isRunning()) {
            // The sender's user number, nickname and gender come from the activity's userCache, so
            // the message carries the anchor's identity.
            RoomService.getInstance().sendMicMessage(activity.userCache.usernumber, activity.userCache.nickname, content, activity.userCache.gender);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendMicMessage(activity.userCache.usernumber, activity.userCache.nickname, content, activity.userCache.gender);
        }
    }

    @Override
    public void onShowUserInfo(String userId) {
        super.onShowUserInfo(userId);
        activity.showUserCard(userId, null, false);
    }

    @Override
    public void onSpeakStatusChanged(String userid, boolean status) {
        super.onSpeakStatusChanged(userid, status);
        // true asks the room to enable speaking for the user, and false asks it to disable
        // speaking.
        if (status) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().enableSpeak(userid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.enableSpeak(userid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().disableSpeak(userid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.disableSpeak(userid);
            }
        }

    }

    @Override
    public void onClearPoint(String micUserId, String pointNum) {
        // pointNum goes only to the base handler; the room request carries just the mic user id.
        super.onClearPoint(micUserId, pointNum);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendClearPoint(micUserId);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendClearPoint(micUserId);
        }
    }

    @Override
    public void onMicChange(String micUserId, String micNum, boolean isAdd) {
        super.onMicChange(micUserId, micNum, isAdd);
        // isAdd picks up-mic or down-mic; micNum goes only to the base handler.
        if (isAdd) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendUpMic(micUserId);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.sendUpMic(micUserId);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendDownMic(micUserId);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.sendDownMic(micUserId);
            }
        }
    }
}
