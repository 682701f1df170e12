package com.bratetix.commonapp.module.message.activity;

import android.app.Application;
import android.database.Cursor;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.a.ConversationAdapter;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.FollowTable;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Splits the stored chats by the follow table: chats with followed users, groups and dispatch
 * orders, and the chats with everyone else, which the room message list folds into one row.
 */
class NoFriendListHelper {
    private final Application application;
    private final ArrayList<Conversation> items;
    private final ConversationAdapter adapter;

    NoFriendListHelper(Application application, ArrayList<Conversation> items, ConversationAdapter adapter) {
        this.application = application;
        this.items = items;
        this.adapter = adapter;
    }

    /**
     * Reloads the chats with users who are not followed.
     */
    void refresh() {
        items.clear();
        items.addAll(query(application, false));
        adapter.refresh();
    }

    /**
     * True when no such chat is left.
     */
    boolean checkItems(ArrayList<Conversation> items) {
        return items.isEmpty();
    }

    static ArrayList<Conversation> query(Application application, boolean friends) {
        DbManager.UserDb db = DbManager.getInstance(application).getUserDb(UserCache.getInstance().getCache().userid);
        HashSet<String> follows = new HashSet<>();
        try (Cursor cursor = db.getReadableDatabase().query(FollowTable.TABLE, new String[]{"userid"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                follows.add(cursor.getString(0));
            }
        }
        ArrayList<Conversation> list = new ArrayList<>();
        for (Conversation conversation : db.getConversationTable().queryAll()) {
            boolean friend = conversation.conver_type == 1 || conversation.type == 7 || follows.contains(conversation.remoteid);
            if (friend == friends) {
                list.add(conversation);
            }
        }
        return list;
    }
}
