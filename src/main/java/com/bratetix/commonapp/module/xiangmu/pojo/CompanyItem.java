/*
 * Holds one company or maker entry used by list and selection code. When a nested User target is
 * set, the getters for apply wall, city, gender and job read the target's fields instead of this
 * item's own fields, and so does the summary getter.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class CompanyItem implements Serializable {
    public String id;
    public String userid;
    public String nickname;
    public String gender;
    public String hometown_city;
    public String job;
    public String summary;
    public ArrayList<String> apply_wall;
    public User target;
    public String follow_num;
    public String fans_num;
    public String work_num;
    public String update_avatar_time;
    public boolean selected;
    public boolean isMaker;
    public boolean isSearchItem;
    /**
     * Starts as true for every new instance.
     */
    public boolean isCompany = true;
    public boolean isAllMingShi;


    public ArrayList<String> getApplyWall() {
        if (target == null) {
            return apply_wall;
        }
        return target.apply_wall;
    }

    public String getCity() {
        if (target == null) {
            return hometown_city;
        }
        return target.hometown_city;
    }

    public String getGender() {
        if (target == null) {
            return gender;
        }
        return target.gender;
    }

    /**
     * Returns the item's own id when it is non-empty. If id is empty or null, it falls back to the
     * target's user id when that is non-empty, and otherwise to userid. The result can still be
     * null.
     */
    public String getId() {
        if (StringUtil.isEmptyOrNull(id)) {
            if (target != null) {
                if (!StringUtil.isEmptyOrNull(target.getUserId())) {
                    return target.getUserId();
                }
            }
            return userid;
        }
        return id;
    }

    public String getJob() {
        if (target == null) {
            return job;
        }
        return target.job;
    }

    public String getSummary() {
        if (target == null) {
            return summary;
        }
        return target.summary;
    }
}
