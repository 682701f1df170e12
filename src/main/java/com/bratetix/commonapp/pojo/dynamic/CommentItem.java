/*
 * A comment with its text, the nickname it refers to, like count and flag, time and author.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class CommentItem implements Serializable {
    public String id;
    public String content;
    public String refer_nickname;
    public String zan_num;
    public String iszan;
    public String created_at;
    public User user;

    /**
     * created_at holds seconds, so "120" gives 120000 ms; Long.parseLong throws on null or
     * non-numeric text.
     */
    public long getCreateTimeMS() {
        return Long.parseLong(created_at) * 1000;
    }

    public boolean isZan() {
        return "1".equals(iszan);
    }
}
