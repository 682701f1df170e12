/*
 * Wraps a SQLiteDatabase handle passed in by the caller and keys every row by remoteid, so each
 * remote user or group has at most one row. addMessage reads the current unread count, then either
 * updates the row through update() or inserts a new one, both built by toValues. markRead and
 * delete act on rows by the same key, and queryAll returns every row newest first. No method here
 * opens or closes the database.
 */
package com.bratetix.smack.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The chat conversations of one user, one row per remote user or group (remoteid).
 */
public class ConversationTable {
    public static final String TABLE = "conversation";
    /**
     * With remoteid as primary key, a second insert for the same remote would fail, so addMessage
     * checks for the row first.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "remoteid TEXT PRIMARY KEY, remotename TEXT, remoteavatar TEXT, conver_type INTEGER, "
            + "groupid TEXT, groupname TEXT, grouppic TEXT, type INTEGER, text TEXT, time INTEGER, "
            + "unreadcount INTEGER)";

    private final SQLiteDatabase db;

    public ConversationTable(SQLiteDatabase db) {
        this.db = db;
    }

    public void update(Conversation conversation) {
        // Matching no row updates nothing and inserts nothing. Every column toValues puts is
        // overwritten, unreadcount included, so the object must hold the count to keep.
        db.update(TABLE, toValues(conversation), "remoteid = ?", new String[]{conversation.remoteid});
    }

    /**
     * Stores an incoming message: the row's last text and time are replaced and its unread count
     * goes up by one. A new remote gets a new row.
     */
    public void addMessage(Conversation conversation) {
        Cursor cursor = db.query(TABLE, new String[]{"unreadcount"}, "remoteid = ?",
                new String[]{conversation.remoteid}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // For example, a stored count of 2 becomes 3, written together with the new text
                // and time. The object passed in is changed in place.
                conversation.unreadcount = cursor.getInt(0) + 1;
                update(conversation);
            } else {
                conversation.unreadcount = 1;
                // A new row starts at 1.
                db.insert(TABLE, null, toValues(conversation));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * All conversations, the latest message first.
     */
    public ArrayList<Conversation> queryAll() {
        ArrayList<Conversation> list = new ArrayList<>();
        // Rows with the same time come back in an order SQL leaves unspecified.
        try (Cursor cursor = db.query(TABLE, null, null, null, null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                Conversation conversation = new Conversation();
                // Fields with no column, such as item_type or title, keep their Java defaults.
                conversation.remoteid = cursor.getString(cursor.getColumnIndexOrThrow("remoteid"));
                conversation.remotename = cursor.getString(cursor.getColumnIndexOrThrow("remotename"));
                conversation.remoteavatar = cursor.getString(cursor.getColumnIndexOrThrow("remoteavatar"));
                conversation.conver_type = cursor.getInt(cursor.getColumnIndexOrThrow("conver_type"));
                conversation.groupid = cursor.getString(cursor.getColumnIndexOrThrow("groupid"));
                conversation.groupname = cursor.getString(cursor.getColumnIndexOrThrow("groupname"));
                conversation.grouppic = cursor.getString(cursor.getColumnIndexOrThrow("grouppic"));
                conversation.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                conversation.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                conversation.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                conversation.unreadcount = cursor.getInt(cursor.getColumnIndexOrThrow("unreadcount"));
                list.add(conversation);
            }
        }
        return list;
    }

    /**
     * Only the count changes; a missing row is not created.
     */
    public void markRead(String remoteid) {
        ContentValues values = new ContentValues();
        values.put("unreadcount", 0);
        db.update(TABLE, values, "remoteid = ?", new String[]{remoteid});
    }

    public void delete(String remoteid) {
        db.delete(TABLE, "remoteid = ?", new String[]{remoteid});
    }

    private ContentValues toValues(Conversation conversation) {
        ContentValues values = new ContentValues();
        values.put("remoteid", conversation.remoteid);
        if (conversation.remotename != null) { // a chat opened by id alone keeps the name a reply gave
            values.put("remotename", conversation.remotename);
        }
        // These columns are put even when null, so an update from a message with no avatar or
        // picture clears what was stored.
        values.put("remoteavatar", conversation.remoteavatar);
        values.put("conver_type", conversation.conver_type);
        values.put("groupid", conversation.groupid);
        values.put("groupname", conversation.groupname);
        values.put("grouppic", conversation.grouppic);
        values.put("type", conversation.type);
        values.put("text", conversation.text);
        values.put("time", conversation.time);
        values.put("unreadcount", conversation.unreadcount);
        return values;
    }
}
