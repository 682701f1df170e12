package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.message.chat.GiftSendHttpResult;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

/**
 * A gift with no receiver picked goes to the anchor: paid through the gift send request; once
 * paid it is shown to the room (the sender too) over the room connection, a refused one is told
 * to the user only.
 */
class GiftListener extends RoomGiftRL.GiftListener {
    private final FullScreenPullActivity activity;
    /** The gifts sent and not yet answered, oldest first: receiver id and name, gift id and name, count. */
    private final ArrayList<Object[]> pending = new ArrayList<>();

    GiftListener(FullScreenPullActivity activity) {
        this.activity = activity;
        activity.roomPanel.setHashCode(activity.hashCode());
    }

    @Override
    public void onSendGift(String touserId, String touserName, String giftName, int giftId, int count, String giftIcon, String giftPoint) {
        if (touserId.isEmpty()) {
            touserId = activity.roomInfo.userid;
            touserName = activity.roomInfo.nickname;
        }
        pending.add(new Object[]{touserId, touserName, String.valueOf(giftId), giftName, count});
        activity.roomPanel.sendGift(touserId, giftName, String.valueOf(giftId));
    }

    /**
     * The answer to the oldest gift sent.
     */
    void onSendGiftResult(GiftSendHttpResult result) {
        if (result.hashCode != activity.hashCode() || pending.isEmpty()) {
            return;
        }
        Object[] gift = pending.remove(0);
        if (result.api_msg == null) {
            activity.showNetException();
            return;
        }
        if (!result.success) {
            activity.showToast(result.api_msg);
            return;
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendGift((String) gift[0], (String) gift[1], (String) gift[2], (String) gift[3], (Integer) gift[4], result.fromyue);
        }
        if (activity.roomService != null) {
            activity.roomService.sendGift((String) gift[0], (String) gift[1], (String) gift[2], (String) gift[3], (Integer) gift[4], result.fromyue);
        }
    }
}
