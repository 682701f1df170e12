/*
 * Reads and writes the current user's chat database, looked up through the cached user id on every
 * call. Follows are added and removed by user id. refresh sums the unread counts on a new thread
 * and posts the total.
 */
package com.bratetix.commonapp.module.message;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.SmackManager;
import com.bratetix.smack.db.table.ConversationTable;
import com.bratetix.smack.db.table.FollowTable;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user's local message data: followed users, and the unread count over all chats.
 */
public class MessageHelper {
    private final Application application;

    public MessageHelper(Application application) {
        this.application = application;
    }

    public void saveFollow(FollowTable follow) {
        ContentValues values = new ContentValues();
        values.put("userid", follow.userid);
        // CONFLICT_REPLACE means saving a user who is already stored replaces that row instead of
        // failing.
        userDb(application).insertWithOnConflict(FollowTable.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteFollow(FollowTable follow) {
        userDb(application).delete(FollowTable.TABLE, "userid = ?", new String[]{follow.userid});
    }

    /**
     * Makes sure the chat connection runs, then counts the unread messages off the main thread and
     * posts TotalUnReadData.
     */
    public static void refresh() {
        Application application = App.getApp();
        new Thread(() -> {
            SmackManager.getInstance(application);
            TotalUnReadData data = new TotalUnReadData();
            try (Cursor cursor = userDb(application).rawQuery("SELECT SUM(unreadcount) FROM " + ConversationTable.TABLE, null)) {
                // SUM over the whole table returns one result row, and if no row comes back the
                // count falls back to 0.
                data.unread = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
            // Posted from the worker thread, and each subscriber picks its own thread mode.
            EventBus.getDefault().post(data);
        }).start();
    }

    private static SQLiteDatabase userDb(Application application) {
        // The user id is read at each call, so after a user change the next call opens that user's
        // database.
        String userid = UserCache.getInstance().getCache().userid;
        return DbManager.getInstance(application).getUserDb(userid).getWritableDatabase();
    }
}
