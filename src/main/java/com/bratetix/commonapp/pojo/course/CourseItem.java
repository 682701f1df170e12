/*
 * A course as the server sends it: details, price, counts and flags all held as strings, its
 * anchor user and its lesson list. getPingFen returns the rating field unchanged.
 */
package com.bratetix.commonapp.pojo.course;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseItem implements Serializable {
    public String classid;
    public String class_name;
    public String class_roomnumber;
    public String intro;
    public String price;
    public String androidalitype;
    public String androidwxtype;
    public String count_num;
    public String learn_num;
    public String isfollow;
    public String live_banner;
    public String teacher_name;
    public String total_time;
    public String user_number;
    public String pingfen;
    public String is_free;
    public String is_buy;
    public String iseva;
    public User anchor;
    public ArrayList<LessonItem> lesson_list;

    public String getPingFen() {
        return pingfen;
    }

    /**
     * Only the exact string "1" counts as free; null, "0" or any other text reads as not free.
     */
    public boolean isFree() {
        return "1".equals(is_free);
    }
}
