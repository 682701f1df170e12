/*
 * Connects the gift panel to the chat. Dismissing the panel hides the fragment's gift panel. A
 * send is forwarded to the host activity's addGiftRecord, so the request goes out and a record is
 * queued for its result.
 */
package com.bratetix.commonapp.module.message.chat;

import androidx.fragment.app.FragmentActivity;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

class ChatGiftListener extends RoomGiftRL.GiftListener {
    final ChatFragment chatFragment;

    ChatGiftListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        chatFragment.hideGiftPanel();
    }

    @Override
    public void onSendGift(String touserId, String touserName, String giftName, int giftId, int count, String giftIcon, String giftPoint) {
        super.onSendGift(touserId, touserName, giftName, giftId, count, giftIcon, giftPoint);
        // An empty or null target means the gift is for the chat peer, so the fragment's userId is
        // used instead.
        String tuserId = touserId;
        if (StringUtil.isEmptyOrNull(touserId)) {
            tuserId = chatFragment.userId;
        }
        FragmentActivity activity = chatFragment.getActivity();
        // Only ChatActivity and RoomChatActivity record sends; other hosts ignore the gift. The
        // int id and the count are passed as strings.
        if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).addGiftRecord(tuserId, giftName, String.valueOf(giftId), giftIcon, String.valueOf(count));
        } else if (activity instanceof RoomChatActivity) {
            ((RoomChatActivity) activity).addGiftRecord(tuserId, giftName, String.valueOf(giftId), giftIcon, String.valueOf(count));
        }
    }
}
