/*
 * Holds a room's settings and state as strings and derives a display title, a background image
 * URL, a local cache path for that background and several flags. Flags compare a field with "1",
 * "meeting" or, for act_id, anything but empty or "0". getRoomBGPath needs BaseApp.getApp() to
 * return a live application, since it reads the cache directory.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonbase.application.base.BaseApp;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class RoomInfo implements Serializable {
    public String userid;
    public String usernumber;
    public String nickname;
    public String roomnumber;
    public String showid;
    public String showtitle;
    public String showercateid;
    public String act_id;
    public String guest_mic_num;
    public String pwd;
    public String witeboard;
    public String upload_cover;
    public String update_avatar_time;
    public String room_type;
    public String live_mode;
    public String room_intro;
    public String bottom_url;
    public String game_url;
    public String bottom_url_height;
    public String touch_height;
    public String isfav;
    public String totalpoint;
    public String file_share_add;
    public String avatar_rb;
    public String avatar_frame;
    public String rtcroom;
    public String room_top;
    public String room_bottom;
    public String room_top_upload_cover;
    public String room_bottom_upload_cover;
    public String room_ann;
    public String download_video_add;
    public String voice_type;
    public String viplevel;
    public String vip_vailddate;
    public String shoufei_type;
    public String guizhu;
    public String endtime;
    public String live_status;
    public String hide_total_rank;
    public String room_bg;
    public boolean isGuard;
    public ArrayList<RoomAdv> img_list;

    /**
     * An empty showtitle is skipped like a null one; the result is null when nickname is null too.
     */
    public String getRoomTitle() {
        if (showtitle != null && !showtitle.isEmpty()) {
            return showtitle;
        }
        return nickname;
    }

    public String getRoomBGURL() {
        return ApiConfig.getImageUrl(room_bg);
    }

    /**
     * Returns null when there is no background, so callers must check it before using the path.
     */
    public String getRoomBGPath() {
        if (room_bg == null || room_bg.isEmpty()) {
            return null;
        }
        // Uses the string's hashCode, so the same room_bg value always maps to the same file; a
        // negative hash gives a name like "roombg_-123".
        return new File(BaseApp.getApp().getCacheDir(), "roombg_" + room_bg.hashCode()).getPath();
    }

    public boolean isFav() {
        return "1".equals(isfav);
    }

    public boolean isLiving() {
        return "1".equals(live_status);
    }

    public boolean isHideTotalRank() {
        return "1".equals(hide_total_rank);
    }

    public boolean isMetting() {
        return "meeting".equals(room_type);
    }

    /**
     * Example: act_id "12" gives true, while "0", "" or null gives false.
     */
    public boolean isXuanJueMode() {
        return act_id != null && !act_id.isEmpty() && !"0".equals(act_id);
    }
}
