/*
 * Serializable contact entry whose helpers read the follow flag, the attached user and the id,
 * with fallbacks between fields.
 */
package com.bratetix.commonapp.module.renmai.event;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

import lib.util.StringUtil;

public class RenMaiItem implements Serializable {
    public String id;
    public String summary;
    public boolean isCompany = true;
    public String is_follow;
    public String fans_num;
    public String follow_num;
    public boolean follow_to_msg = false;
    public String job;
    public User target;
    public String hometown_city;
    public String nickname;
    public String work_num;
    public String update_avatar_time;
    public User user;
    public boolean selected;
    public boolean isSearchItem;
    public boolean isMaker;

    /**
     * Only the exact string "1" counts as followed; null or any other value gives false.
     */
    public boolean isFollow() {
        return "1".equals(is_follow);
    }

    /**
     * user wins, and target is the fallback, so this is null when both are unset.
     */
    public User getUser() {
        return user == null ? target : user;
    }

    /**
     * A null or empty id falls back to getUser().id, which needs user or target to be set.
     */
    public String getId() {
        if (StringUtil.isEmptyOrNull(id)) {
            return getUser().id;
        }
        return id;
    }
}
