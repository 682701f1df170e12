/*
 * A course review with author, text, points, time and like count, plus the native_isHead and
 * showReport flags.
 */
package com.bratetix.commonapp.pojo.course;

import java.io.Serializable;

public class PinLunItem implements Serializable {
    public String id;
    public String userid;
    public String nickname;
    public String update_avatar_time;
    public String evaluate_content;
    public String evaluate_point;
    public String evaluate_time;
    public String zan_num;
    public String iszan;
    public String viewer_source;
    public boolean native_isHead;
    public boolean showReport;

    /**
     * True only for the exact string "1"; null or any other value means not liked.
     */
    public boolean isZan() {
        return "1".equals(iszan);
    }
}
