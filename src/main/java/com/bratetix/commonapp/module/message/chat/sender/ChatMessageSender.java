package com.bratetix.commonapp.module.message.chat.sender;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.CheckResult;
import com.bratetix.smack.SmackManager;
import com.bratetix.smack.db.table.ChatTable;

/**
 * Sends chat messages to one user (toUserId, shown as toNickname) outside a chat screen, over the
 * user's XMPP connection; the stored message is announced by SmackManager's NewXmppMessageEvent.
 */
public class ChatMessageSender {
    private final Application application;
    private Activity activity;
    public UserCache userCache;
    public CheckResult checkResult;
    public String toUserId;
    public String toNickname;
    public String targetAvatar;
    public String targetSex;
    public String targetVip;

    public ChatMessageSender(Application application) {
        this.application = application;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Opens the chat connection ahead of the first message. */
    public void init() {
        SmackManager.getInstance(application);
    }

    public void sendText(String text) {
        ChatTable chat = new ChatTable();
        chat.remoteid = toUserId;
        chat.type = 0;
        chat.text = text;
        chat.time = System.currentTimeMillis();
        SmackManager.getInstance(application).sendMessage(toNickname, 0, chat);
    }

    public void release() {
        activity = null;
    }
}
