/*
 * A feed post as the server sends it, with most values as strings: type, counts, flags, prices,
 * poster and share texts, image lists, an optional ad and its author. The helper methods turn
 * those strings into checks; each flag is true only for its exact expected text. A post with adv
 * set is an ad entry rather than a normal one.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.module.adv.AdvHelper;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

public class DynamicItem extends ResponseResult {
    public String id;
    public String type;
    public String title;
    public String content;
    public String city;
    public String created_at;
    public String comment_num;
    public String like_num;
    public String view_num;
    public String iszan;
    public String is_collect;
    public String is_buy;
    public String is_living;
    public String photo_cost;
    public String update_no;
    public String project_id;
    public String viewer_source;
    public String vod_id;
    public String mingshi_userid;
    public String mingshi_nickname;
    public String mingshi_content;
    public String mingjia_update_avatar_time;
    public String skill_name;
    public String skill_price;
    public String price_unit;
    public String unit_num;
    public String haoma_top;
    public String haoma_bottom;
    public String post_top;
    public String post_bottom;
    public String post_top_img;
    public String post_bottom_img;
    public String post_share_name;
    public String post_share_desc;
    public String post_share_image;
    public String post_share_url;
    public AdvItem adv;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has advHelper null until
     * set again.
     */
    public transient AdvHelper advHelper;
    public User user;
    public ArrayList<String> imgs;
    public ArrayList<String> imgs_thumb;

    /**
     * Seconds to milliseconds: "120" gives 120000. Long.parseLong throws on null or non-numeric
     * created_at.
     */
    public long getCreateTimeMS() {
        return Long.parseLong(created_at) * 1000;
    }

    public ArrayList<String> getImgs_thumb() {
        return imgs_thumb;
    }

    /**
     * The first thumbnail serves as the cover; a null or empty list gives null.
     */
    public String getVideoCover() {
        if (imgs_thumb != null && !imgs_thumb.isEmpty()) {
            return imgs_thumb.get(0);
        }
        return null;
    }

    public boolean isAdv() {
        return adv != null;
    }

    /**
     * Checks the post type, unlike isLivingStatus, which reads the separate is_living flag.
     */
    public boolean isLiving() {
        return "living".equals(type);
    }

    public boolean isLivingStatus() {
        return "1".equals(is_living);
    }

    public boolean isVideo() {
        return "video".equals(type);
    }

    public boolean isPic() {
        return "pic".equals(type);
    }

    public boolean isZan() {
        return "1".equals(iszan);
    }

    public boolean isCollected() {
        return "1".equals(is_collect);
    }

    /**
     * True only when photo_cost is set and not "0" and is_buy is not "1". Example: photo_cost "5",
     * is_buy "0" gives true; photo_cost "0", null or "" gives false; is_buy "1" gives false.
     */
    public boolean needShowLock() {
        return photo_cost != null && !photo_cost.isEmpty() && !"0".equals(photo_cost) && !"1".equals(is_buy);
    }
}
