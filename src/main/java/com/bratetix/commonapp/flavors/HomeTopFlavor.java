package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;

import java.util.ArrayList;

/**
 * Tabs of the online class page: teaching videos first and selected, then the teachers' reviews.
 */
public class HomeTopFlavor {
    public static ArrayList<HomeTopItem> getTopItems() {
        ArrayList<HomeTopItem> lists = new ArrayList<>();

        HomeTopItem teach = new HomeTopItem();
        teach.name = "教学视频";
        teach.type = "teach_video";
        teach.defaulton = "1";
        teach.selected = true;

        HomeTopItem comment = new HomeTopItem();
        comment.name = "名师点评";
        comment.type = "comment_class";

        lists.add(teach);
        lists.add(comment);
        return lists;
    }
}
