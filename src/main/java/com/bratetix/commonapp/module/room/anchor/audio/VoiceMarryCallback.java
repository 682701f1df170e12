/*
 * Turns events from the voice-marry seat view into room actions. Mic up, apply, cancel, down,
 * close, open, kick and start-push go to the RoomService singleton when it is running and to the
 * activity's roomClient when it is non-null; either, both or neither may send. The remaining
 * callbacks update the activity: seat users, online count, mute state and the mic control's wait
 * state.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

import lib.util.StringUtil;

class VoiceMarryCallback extends VoiceMarryView.Listener {

    final AudioPushActivity activity;

    VoiceMarryCallback(AudioPushActivity activity){
        this.activity =activity;
    }

    @Override
    public void onUserClick(String userid, String usernumber) {
        super.onUserClick(userid, usernumber);
        // A non-empty userid means the seat is occupied: the current user sees the self-info view
        // and anyone else sees the general user info. A null or empty userid is handled as a click
        // on the view's current seat.
        if (!StringUtil.isEmptyOrNull(userid)){
            if (activity.userCache.userid.equals(userid)){ // 对方是自己
                activity.showSelfInfo();
            }else {
                activity.showUserInfo(userid,null,false);
            }
        }else{
            activity.onEmptySeatClick(activity.voiceMarryView.getCurrentSeat());
        }
    }

    @Override
    public void onMicUp() {
        super.onMicUp();
        // RoomService is used only while isRunning reports true, and roomClient is checked on its
        // own, so when both are available the same mic-up is sent through both.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicUp(activity.userCache.usernumber);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMicUp(activity.userCache.usernumber);
        }
    }

    @Override
    public void onMicApply() {
        super.onMicApply();
        if (RoomService.isRunning()) {
            // Apply carries the user number, nickname and gender from userCache. Cancel, down,
            // close and open send no user data.
            RoomService.getInstance().sendMicApply(activity.userCache.usernumber,activity.userCache.nickname,activity.userCache.gender);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMicApply(activity.userCache.usernumber,activity.userCache.nickname,activity.userCache.gender);
        }
    }

    @Override
    public void onMicApplyCancel() {
        super.onMicApplyCancel();
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicApplyCancel();
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMicApplyCancel();
        }
    }

    @Override
    public void onMicDown() {
        super.onMicDown();
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicDown();
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMicDown();
        }
    }

    @Override
    public void onMicClose() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicClose();
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMicClose();
        }
    }

    @Override
    public void onMicOpen() {
        super.onMicOpen();
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicOpen();
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMicOpen();
        }
    }

    @Override
    public void onStreamNotice() {
        super.onStreamNotice();
        activity.sendStreamNotice();
    }

    @Override
    public void onMicEnableChange(boolean enable) {
        super.onMicEnableChange(enable);
        activity.micControlView.setMicEnabled(enable);
        if(enable){
            activity.updateMuteState(false);
            // Turning the mic on starts pushing only when the current user holds the first seat
            // and pushSetting is enabled. The push start then goes through the same RoomService
            // and roomClient pair as onStartPush.
            if (activity.voiceMarryView.isFirstSeat()&&activity.pushSetting.isEnabled()){
                if (RoomService.isRunning()) {
                    RoomService.getInstance().startPush();
                }
                if (activity.roomClient != null) {
                    activity.roomClient.startPush();
                }
            }
        }else{
            activity.updateMuteState(false);
        }
    }

    @Override
    public void onOnlineCountChange(int num) {
        super.onOnlineCountChange(num);
        activity.updateOnlineCount(num);
    }

    @Override
    public void onStartPush() {
        super.onStartPush();
        if (RoomService.isRunning()) {
            RoomService.getInstance().startPush();
        }
        if (activity.roomClient != null) {
            activity.roomClient.startPush();
        }
    }

    @Override
    public void onSelfOnlineChange(boolean isOnLine) {
        super.onSelfOnlineChange(isOnLine);
        // Only coming online updates the mute state; going offline leaves it as it was.
        if(isOnLine){
            activity.updateMuteState(false);
        }
    }

    @Override
    public void onSeatUserChange(String userid, boolean open, boolean face_status, int gifttype) {
        super.onSeatUserChange(userid, open, face_status, gifttype);
        activity.updateSeatUser(userid, open, face_status, gifttype);
    }

    @Override
    public void onKickMic(String userid) {
        super.onKickMic(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendKickMic(userid);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendKickMic(userid);
        }
    }

    @Override
    public void onStatusChange(VoiceMarryStatus status) {
        super.onStatusChange(status);
        // When canShowWait is false the wait count is reset to 0. agreeWithdraw is read from the
        // seat view only for the marry host and stays false for everyone else.
        if (!status.canShowWait) {
            boolean agreeWithdraw = false;
            if (activity.isMarryHost()) {
                agreeWithdraw = activity.voiceMarryView.isAgreeWithdraw();
            }
            activity.micControlView.updateWaitState(0, agreeWithdraw);
        }
    }
}
