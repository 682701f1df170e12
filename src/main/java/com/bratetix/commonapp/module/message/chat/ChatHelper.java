package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.R;
import com.bratetix.smack.SmackManager;
import com.bratetix.smack.db.table.ChatTable;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the chat fragment's messages to its partner over XMPP and handles taps on message rows.
 */
public class ChatHelper {
    private final ChatFragment fragment;

    ChatHelper(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public void sendText(String text) {
        send(0, text, null);
    }

    /**
     * Tells the partner about a gift that the server has accepted; the row keeps the gift id.
     */
    public void sendGift(String giftName, String giftId, String giftNum) {
        send(2, fragment.getString(R.string.chat_gift_text, giftName, giftNum), giftId);
    }

    /**
     * A photo the file server has stored goes to the partner; the row keeps its address.
     */
    public void sendPhoto(String url) {
        send(1, fragment.getString(R.string.chat_photo_text), url);
    }

    /**
     * The red packet goes to the partner as a message with its wish text; the row keeps the
     * amount.
     */
    public void sendRedPacket(String amount, String desc, String extra) {
        send(3, desc, amount);
    }

    /**
     * A tapped gift row plays the gift again.
     */
    public void handleMessage(ChatTable table) {
        if (table.type == 2) {
            GiftItemEvent event = new GiftItemEvent();
            event.giftId = table.extra;
            EventBus.getDefault().post(event);
        }
    }

    private void send(int type, String text, String extra) {
        ChatTable chat = new ChatTable();
        chat.remoteid = fragment.userId;
        chat.type = type;
        chat.text = text;
        chat.extra = extra;
        chat.time = System.currentTimeMillis();
        SmackManager.getInstance(fragment.getActivity().getApplication()).sendMessage(fragment.nickname, fragment.chatGroupType, chat);
    }
}
