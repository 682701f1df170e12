package com.bratetix.smack.db.table;

/**
 * A followed user, kept in the logged-in user's database.
 */
public class FollowTable {
    public static final String TABLE = "follow";
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE + " (userid TEXT PRIMARY KEY)";

    public String userid;
}
