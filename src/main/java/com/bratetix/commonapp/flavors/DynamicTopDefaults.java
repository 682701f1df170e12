/*
 * Builds fixed tab lists for the dynamic screens and wraps them in response objects. Each call
 * makes a new list and new items. Each builder sets the response code to "200" and gives defaulton
 * "1" to exactly one item.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopListResponse;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopListResponse;

import java.util.ArrayList;

public class DynamicTopDefaults {
    /**
     * Returns a one-item list holding video, which is also the default.
     */
    public static DynamicExTopListResponse buildExTopList() {
        DynamicExTopListResponse resp = new DynamicExTopListResponse();
        resp.setCode("200");
        ArrayList<DynamicExTopItem> lists = new ArrayList<>();

        DynamicExTopItem item = new DynamicExTopItem();
        item.name = "视频";
        item.type = "video";
        item.defaulton = "1";

        lists.add(item);
        resp.data = lists;
        return resp;
    }

    /**
     * Two tabs in order, normal_change then pic_ying_xun. The first is the default; the second
     * leaves defaulton unset.
     */
    public static DynamicTopListResponse buildTopList() {
        DynamicTopListResponse resp = new DynamicTopListResponse();
        resp.setCode("200");
        ArrayList<DynamicTopItem> lists = new ArrayList<>();

        DynamicTopItem item = new DynamicTopItem();
        item.name = "广场";
        item.type = "normal_change";
        item.defaulton = "1";

        DynamicTopItem item2 = new DynamicTopItem();
        item2.name = "影讯";
        item2.type = "pic_ying_xun";

        lists.add(item);
        lists.add(item2);
        resp.data = lists;
        return resp;
    }
}
