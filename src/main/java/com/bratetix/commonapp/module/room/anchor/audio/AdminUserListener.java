/*
 * Forwards an admin choice from the admin user panel to the room: after the base handler runs, the
 * user id and the activity's room number go to the running RoomService and, when set, to
 * connectHelper.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class AdminUserListener extends AdminUserRL.AdminListener {
    final AudioPushActivity activity;

    AdminUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdminUser(String userid) {
        super.onAdminUser(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendAdminUser(activity.roomNumber, userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendAdminUser(activity.roomNumber, userid);
        }
    }
}
