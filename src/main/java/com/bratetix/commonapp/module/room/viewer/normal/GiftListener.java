package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

/**
 * A gift with no receiver picked goes to the anchor: paid through the gift send request, then
 * shown to the room over the room connection.
 */
class GiftListener extends RoomGiftRL.GiftListener {
    private final FullScreenPullActivity activity;

    GiftListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendGift(String touserId, String touserName, String giftName, int giftId, int count, String giftIcon, String giftPoint) {
        if (touserId.isEmpty()) {
            touserId = activity.roomInfo.userid;
            touserName = activity.roomInfo.nickname;
        }
        activity.roomPanel.sendGift(touserId, giftName, String.valueOf(giftId));
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendGift(touserId, touserName, String.valueOf(giftId), giftName, count);
        }
        if (activity.roomService != null) {
            activity.roomService.sendGift(touserId, touserName, String.valueOf(giftId), giftName, count);
        }
    }
}
