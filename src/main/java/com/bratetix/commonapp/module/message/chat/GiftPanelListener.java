package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

/**
 * Gift panel callback for ChatActivity: a send goes to the chat partner unless the panel names
 * another user.
 */
class GiftPanelListener extends RoomGiftRL.GiftListener {
    final ChatActivity activity;

    GiftPanelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendGift(String touserId, String touserName, String giftName, int giftId, int count, String giftIcon, String giftPoint) {
        super.onSendGift(touserId, touserName, giftName, giftId, count, giftIcon, giftPoint);
        String tuserId = StringUtil.isEmptyOrNull(touserId) ? activity.userId : touserId;
        activity.addGiftRecord(tuserId, giftName, String.valueOf(giftId), giftIcon, String.valueOf(count));
    }
}
