package com.bratetix.smack.db.table;

/**
 * A row of the conversation list. Chat rows come from the conversation table; notice rows and the
 * fixed entries (item_type) are filled from the server's lists.
 */
public class Conversation {
    public int item_type;
    public int type;
    public int conver_type;
    public String remoteid;
    public String remotename;
    public String remoteavatar;
    public String groupid;
    public String groupname;
    public String grouppic;
    public String text;
    public long time;
    public int unreadcount;
    public String title;
    public String content;
    public boolean isNullData;
    public String userid;
    public String nickname;
    public String gender;
    public String job;
    public String update_avatar_time;
    public long addtime;
    public String type_id;
    public String isfollow;

    public boolean isFollow() {
        return "1".equals(isfollow);
    }
}
