/*
 * Handles the room status popup: a status change flags the activity and sends the anchor's user
 * number through the running RoomService and through connectHelper when set; the self-info action
 * opens the anchor's own user card.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.audio.RoomStatusPopup;

class RoomStatusListener extends RoomStatusPopup.Listener {
    final AudioPushActivity activity;

    RoomStatusListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChange() {
        super.onStatusChange();
        // The flag is set before any sending, whatever the two paths then do.
        activity.roomStatusChanged = true;
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendRoomStatus(activity.userCache.usernumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendRoomStatus(activity.userCache.usernumber);
        }
    }

    @Override
    public void onShowSelfInfo() {
        super.onShowSelfInfo();
        // The card's user id comes from UserCache directly rather than from the activity's
        // userCache field.
        UserCache uc = UserCache.getInstance().getCache();
        activity.showUserCard(uc.userid, null, false);
    }
}
