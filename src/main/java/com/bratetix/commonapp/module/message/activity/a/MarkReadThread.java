/*
 * Background thread that stores a clicked conversation as read. It finds the current user's
 * conversation table through DbManager, using the cached user id and the adapter activity's
 * application. It then zeroes the conversation's unread count in memory and writes that object
 * back.
 */
package com.bratetix.commonapp.module.message.activity.a;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.db.table.ConversationTable;

class MarkReadThread extends Thread {
    final ConversationAdapter.ConversationClickListener holder;

    MarkReadThread(ConversationAdapter.ConversationClickListener holder) {
        this.holder = holder;
    }

    // Stores the clicked conversation with its unread count cleared.
    @Override
    public void run() {
        UserCache userCache = UserCache.getInstance().getCache();
        ConversationTable table = DbManager.getInstance(holder.getAdapter().activity.getApplication())
                .getUserDb(userCache.userid).getConversationTable();
        holder.conversation.unreadcount = 0;
        table.update(holder.conversation);
    }
}
