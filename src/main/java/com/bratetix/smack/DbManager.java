/*
 * Hands out one SQLiteOpenHelper per userid, creating it on first request and caching it for every
 * later call. Each helper creates three tables when its file is first opened, then inserts, lists
 * and deletes chat rows by remoteid and lazily builds one ConversationTable over the writable
 * database.
 */
package com.bratetix.smack;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.ConversationTable;
import com.bratetix.smack.db.table.FollowTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One database per logged-in user ("smack_<userid>.db"), opened once and kept.
 */
public class DbManager {
    private static DbManager instance;
    private final Application application;
    private final HashMap<String, UserDb> userDbs = new HashMap<>();

    private DbManager(Application application) {
        this.application = application;
    }

    /**
     * application is used only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static synchronized DbManager getInstance(Application application) {
        if (instance == null) {
            instance = new DbManager(application);
        }
        return instance;
    }

    /**
     * Synchronized so two threads asking for the same new userid share one helper; a null userid
     * is a legal key and names "smack_null.db".
     */
    public synchronized UserDb getUserDb(String userid) {
        UserDb userDb = userDbs.get(userid);
        if (userDb == null) {
            userDb = new UserDb(application, userid);
            userDbs.put(userid, userDb);
        }
        return userDb;
    }

    public static class UserDb extends SQLiteOpenHelper {
        private ConversationTable conversationTable;

        UserDb(Application application, String userid) {
            // Userid "1024" gives the file "smack_1024.db", opened at version 1.
            super(application, "smack_" + userid + ".db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs on the first open of a new file, creating the conversation, follow and chat
            // tables in that order.
            db.execSQL(ConversationTable.CREATE);
            db.execSQL(FollowTable.CREATE);
            db.execSQL(ChatTable.CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public void addChat(ChatTable chat) {
            ContentValues values = new ContentValues();
            values.put("remoteid", chat.remoteid);
            values.put("fromid", chat.fromid);
            values.put("type", chat.type);
            values.put("text", chat.text);
            values.put("extra", chat.extra);
            values.put("time", chat.time);
            values.put("issend", chat.issend);
            getWritableDatabase().insert(ChatTable.TABLE, null, values);
        }

        /**
         * The messages with one remote user or group, oldest first.
         */
        public ArrayList<ChatTable> getChats(String remoteid) {
            ArrayList<ChatTable> list = new ArrayList<>();
            // Sorted by id ascending; try-with-resources closes the cursor even if a lookup
            // throws, and no match gives an empty list.
            try (Cursor cursor = getReadableDatabase().query(ChatTable.TABLE, null, "remoteid = ?",
                    new String[]{remoteid}, null, null, "id")) {
                while (cursor.moveToNext()) {
                    ChatTable chat = new ChatTable();
                    // Set from the argument, which the where clause makes equal to the column.
                    chat.remoteid = remoteid;
                    chat.fromid = cursor.getString(cursor.getColumnIndexOrThrow("fromid"));
                    chat.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    chat.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                    chat.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
                    chat.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                    chat.issend = cursor.getInt(cursor.getColumnIndexOrThrow("issend"));
                    list.add(chat);
                }
            }
            return list;
        }

        public void clearChats(String remoteid) {
            // Deletes every message for this remoteid and leaves other remote ids untouched.
            getWritableDatabase().delete(ChatTable.TABLE, "remoteid = ?", new String[]{remoteid});
        }

        /**
         * Synchronized on this helper so concurrent first calls still build only one
         * ConversationTable.
         */
        public synchronized ConversationTable getConversationTable() {
            if (conversationTable == null) {
                conversationTable = new ConversationTable(getWritableDatabase());
            }
            return conversationTable;
        }
    }
}
