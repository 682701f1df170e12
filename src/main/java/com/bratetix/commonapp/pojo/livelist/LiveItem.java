/*
 * Holds one entry of a live or content list, mostly as the server's strings, plus a user, an
 * anchor and a back-reference to its GameShowListCate. Each boolean helper matches one field
 * against a fixed string, such as "1", "audio" or "video", so a null field gives false.
 * native_isHead and isNullItem are plain booleans that default to false.
 */
package com.bratetix.commonapp.pojo.livelist;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class LiveItem implements Serializable {
    public String id;
    public String activity_id;
    public String roomnumber;
    public String title;
    public String showtitle;
    public String name;
    public String intro;
    public String content;
    public String cover;
    public String image;
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String distance;
    public String location;
    public String like_num;
    public String view_num;
    public String people_num;
    public String hot_value;
    public String user_number;
    public String showcatename;
    public String cate_bg_color;
    public String voice_type;
    public String viewer_source;
    public String iszan;
    public String is_buy;
    public String live_status;
    public String item_type;
    public String yinxiang;
    public boolean native_isHead;
    public boolean isNullItem;
    public User anchor;
    public User user;
    public GameShowListCate native_cate;

    /**
     * Prefers user and falls back to anchor when user is null; returns null when both are missing.
     */
    public User getUser() {
        return user != null ? user : anchor;
    }

    public String getHotValue() {
        return hot_value;
    }

    public String getPeople_num() {
        return people_num;
    }

    public boolean haveBuy() {
        return "1".equals(is_buy);
    }

    /**
     * Exact, case-sensitive match: "Audio" or null gives false, and an item can be neither audio
     * nor video.
     */
    public boolean isAudioItem() {
        return "audio".equals(item_type);
    }

    public boolean isVideoItem() {
        return "video".equals(item_type);
    }

    public boolean isLiving() {
        return "1".equals(live_status);
    }

    public boolean isZan() {
        return "1".equals(iszan);
    }
}
