package com.bratetix.smack.db.table;

/**
 * One chat message row. remoteid is the other user (or the group) of the conversation; issend is
 * 1 for messages the logged-in user sent. type: 0 text, 1 photo (extra: its address), 2 gift (extra:
 * gift id), 3 red packet (extra: amount).
 */
public class ChatTable {
    public static final String TABLE = "chat";
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, remoteid TEXT, fromid TEXT, type INTEGER, text TEXT, "
            + "extra TEXT, time INTEGER, issend INTEGER)";

    public String remoteid;
    public String fromid;
    public int type;
    public String text;
    public String extra;
    public long time;
    public int issend;
}
