/*
 * Builds the tab lists for the home and live screens from fixed Chinese titles and type strings.
 * buildHomeTopList wraps its list in a HomeTopListResponse with code "200"; the other three return
 * the bare ArrayList. Each call makes new items, and exactly one item per list gets defaulton "1".
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.home.top.HomeTopListResponse;

import java.util.ArrayList;

public class HomeTopDefaults {
    /**
     * Four tabs in order: hot, xuan_jue, zai_xian_ke_tang, ming_jia_dian_ping. The first is the
     * default.
     */
    public static HomeTopListResponse buildHomeTopList() {
        HomeTopListResponse resp = new HomeTopListResponse();
        resp.setCode("200");
        ArrayList<HomeTopItem> lists = new ArrayList<>();

        HomeTopItem hot = new HomeTopItem();
        hot.name = "星·直播";
        hot.type = "hot";

        HomeTopItem xuan = new HomeTopItem();
        xuan.name = "选角试镜";
        xuan.type = "xuan_jue";

        HomeTopItem ke = new HomeTopItem();
        ke.name = "云·艺苑";
        ke.type = "zai_xian_ke_tang";

        HomeTopItem dian = new HomeTopItem();
        dian.name = "名家点评";
        dian.type = "ming_jia_dian_ping";

        hot.defaulton = "1";

        lists.add(hot); // 明星直播放到第一个
        lists.add(xuan);
        lists.add(ke);
        lists.add(dian);
        resp.data = lists;
        return resp;
    }

    /**
     * The only builder here that also sets selected = true, on the default tec_live tab. Its
     * ming_jia_dian_ping tab reuses that type with a different title from the one in
     * buildHomeTopList.
     */
    public static ArrayList<HomeTopItem> buildTecLiveList() {
        ArrayList<HomeTopItem> lists = new ArrayList<>();

        HomeTopItem hot = new HomeTopItem();
        hot.name = "综合";
        hot.type = "tec_live";

        HomeTopItem xuan = new HomeTopItem();
        xuan.name = "选角试镜";
        xuan.type = "xuan_jue";

        HomeTopItem dian = new HomeTopItem();
        dian.name = "名师讲堂";
        dian.type = "ming_jia_dian_ping";

        hot.defaulton = "1";
        hot.selected = true;
        lists.add(hot);
        lists.add(xuan);
        lists.add(dian);
        return lists;
    }

    /**
     * Same two tabs as buildHotDynamicTopListAlt, hot then dynamic. The two builders differ only
     * in the default, which here is dynamic at index 1.
     */
    public static ArrayList<HomeTopItem> buildHotDynamicTopList() {
        ArrayList<HomeTopItem> lists = new ArrayList<>();

        HomeTopItem hot = new HomeTopItem();
        hot.name = "明星直播";
        hot.type = "hot";

        HomeTopItem zhubo = new HomeTopItem();
        zhubo.name = "主播动态";
        zhubo.type = "dynamic";

        zhubo.defaulton = "1";

        lists.add(hot);
        lists.add(zhubo);
        return lists;
    }

    /**
     * The default here is hot at index 0; the tabs and their order are the same as in
     * buildHotDynamicTopList.
     */
    public static ArrayList<HomeTopItem> buildHotDynamicTopListAlt() {
        ArrayList<HomeTopItem> lists = new ArrayList<>();

        HomeTopItem hot = new HomeTopItem();
        hot.name = "明星直播";
        hot.type = "hot";

        HomeTopItem zhubo = new HomeTopItem();
        zhubo.name = "主播动态";
        zhubo.type = "dynamic";

        hot.defaulton = "1";

        lists.add(hot);
        lists.add(zhubo);
        return lists;
    }
}
