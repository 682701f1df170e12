/*
 * Builds the message-page tab list in two forms: as a bare list, and wrapped in a
 * MessageTopListResponse with code "200". Both forms return one fresh item per call, conversation,
 * marked as the default.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.message.top.MessageTopItem;
import com.bratetix.commonapp.pojo.message.top.MessageTopListResponse;

import java.util.ArrayList;

public class MessageTopDefaults {
    /**
     * The returned list has size 1 and holds conversation, so get(1) on it throws
     * IndexOutOfBoundsException.
     */
    public static ArrayList<MessageTopItem> buildMessageTopList() {
        ArrayList<MessageTopItem> lists = new ArrayList<>();

        MessageTopItem conversation = new MessageTopItem();
        conversation.name = "消息";
        conversation.type = "conversation";

        MessageTopItem friend = new MessageTopItem();
        friend.name = "好友";
        friend.type = "friend";

        MessageTopItem encount = new MessageTopItem();
        encount.name = "交友";
        encount.type = "befriend";

        MessageTopItem dynamic = new MessageTopItem();
        dynamic.name = "广场";
        dynamic.type = "dynamic";

        conversation.defaulton = "1";

        lists.add(conversation);

        return lists;
    }

    /**
     * Same single conversation entry as buildMessageTopList, placed in resp.data. The two results
     * share no objects, so changing one leaves the other untouched.
     */
    public static MessageTopListResponse buildMessageTopListResponse() {
        MessageTopListResponse resp = new MessageTopListResponse();
        resp.setCode("200");
        ArrayList<MessageTopItem> lists = new ArrayList<>();

        MessageTopItem conversation = new MessageTopItem();
        conversation.name = "消息";
        conversation.type = "conversation";

        MessageTopItem friend = new MessageTopItem();
        friend.name = "好友";
        friend.type = "friend";

        MessageTopItem encount = new MessageTopItem();
        encount.name = "交友";
        encount.type = "befriend";

        MessageTopItem dynamic = new MessageTopItem();
        dynamic.name = "广场";
        dynamic.type = "dynamic";

        MessageTopItem mohu = new MessageTopItem();
        mohu.name = "影圈";
        mohu.type = "film";

        conversation.defaulton = "1";

        lists.add(conversation);

        resp.data = lists;
        return resp;
    }
}
