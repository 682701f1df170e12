/*
 * Turns room control popup actions into room requests. User actions, blacklisting and admin grants
 * are sent with the activity's room number through the running RoomService and, when set,
 * connectHelper. The two list actions open the activity's blacklist and admin list instead.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.RoomControlPopup;

class UserOperationListener extends RoomControlPopup.RoomControlCallback {
    final AudioPushActivity activity;

    UserOperationListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserAction(String userid) {
        super.onUserAction(userid);

        if (RoomService.isRunning()) {
            RoomService.getInstance().sendUserAction(activity.roomNumber, userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendUserAction(activity.roomNumber, userid);
        }
    }

    /**
     * Unlike onUserAction, blacklisting and admin grants don't call the base handler first.
     */
    @Override
    public void onBlackUser(String userid) {

        if (RoomService.isRunning()) {
            RoomService.getInstance().sendBlackUser(activity.roomNumber, userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendBlackUser(activity.roomNumber, userid);
        }
    }

    @Override
    public void onShowBlackList() {
        super.onShowBlackList();
        activity.showBlackList();
    }

    @Override
    public void onShowAdminList() {
        super.onShowAdminList();
        activity.showAdminList();
    }

    @Override
    public void onAdminUser(String value, boolean isBgvoice) {
        // value is sent as the user id to be made admin.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendAdminUser(activity.roomNumber, value);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendAdminUser(activity.roomNumber, value);
        }
    }
}
