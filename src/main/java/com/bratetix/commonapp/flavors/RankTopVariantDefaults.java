/*
 * Builds further ranking tab lists: a zhubo/tuhao pair with plain titles and with _jiazu titles,
 * and a room list whose types are room_co_new and room_meili. Each builder creates fresh objects,
 * sets code "200" and reads titles from the given Resources. In each builder, the first item added
 * gets defaulton "1".
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

public class RankTopVariantDefaults {
    /**
     * The result matches RankTopDefaults.buildRankZhuboTopList in types, titles and default, with
     * zhubo first.
     */
    public static RankTopListResponse buildRankMixedTopList(android.content.res.Resources r) {
        RankTopListResponse resp = new RankTopListResponse();
        resp.setCode("200");
        ArrayList<RankTopItem> lists = new ArrayList<>();

        RankTopItem day = new RankTopItem();
        day.name = r.getString(R.string.rank_top_day);
        day.type = "day";

        RankTopItem week = new RankTopItem();
        week.name = r.getString(R.string.rank_top_week);
        week.type = "week";

        RankTopItem month = new RankTopItem();
        month.name = r.getString(R.string.rank_top_month);
        month.type = "month";

        RankTopItem total = new RankTopItem();
        total.name = r.getString(R.string.rank_top_total);
        total.type = "tatal";

        RankTopItem zhubo2 = new RankTopItem();
        zhubo2.name = r.getString(R.string.rank_top_zhubo);
        zhubo2.type = "zhubo";

        RankTopItem tuhao2 = new RankTopItem();
        tuhao2.name = r.getString(R.string.rank_top_tuhao);
        tuhao2.type = "tuhao";

        RankTopItem game = new RankTopItem();
        game.name = r.getString(R.string.rank_top_game);
        game.type = "game";

        RankTopItem gift = new RankTopItem();
        gift.name = r.getString(R.string.rank_top_gift);
        gift.type = "gift";

        zhubo2.defaulton = "1";

        lists.add(zhubo2);
        lists.add(tuhao2);
        resp.data = lists;
        return resp;
    }

    /**
     * The result matches RankTopDefaults.buildFamilyRankTopList: zhubo and tuhao with the _jiazu
     * titles, zhubo first and default.
     */
    public static RankTopListResponse buildFamilyRankMixedTopList(android.content.res.Resources r) {
        RankTopListResponse resp = new RankTopListResponse();
        resp.setCode("200");
        ArrayList<RankTopItem> lists = new ArrayList<>();
        RankTopItem day = new RankTopItem();
        day.name = r.getString(R.string.rank_top_day);
        day.type = "day";

        RankTopItem week = new RankTopItem();
        week.name = r.getString(R.string.rank_top_week);
        week.type = "week";

        RankTopItem month = new RankTopItem();
        month.name = r.getString(R.string.rank_top_month);
        month.type = "month";

        RankTopItem total = new RankTopItem();
        total.name = r.getString(R.string.rank_top_total);
        total.type = "tatal";

        RankTopItem zhubo = new RankTopItem();
        zhubo.name = r.getString(R.string.rank_top_zhubo_jiazu);
        zhubo.type = "zhubo";

        RankTopItem tuhao = new RankTopItem();
        tuhao.name = r.getString(R.string.rank_top_tuhao_jiazu);
        tuhao.type = "tuhao";

        zhubo.defaulton = "1";

        lists.add(zhubo);
        lists.add(tuhao);
        resp.data = lists;
        return resp;
    }

    /**
     * The result has one entry, room_co_new, titled from room_rank_contribute_title and set as the
     * default.
     */
    public static RankTopListResponse buildRoomRankTopList(android.content.res.Resources r) {
        RankTopListResponse resp = new RankTopListResponse();
        resp.setCode("200");
        ArrayList<RankTopItem> lists = new ArrayList<>();

        RankTopItem contrib = new RankTopItem();
        contrib.name = r.getString(R.string.room_rank_contribute_title);
        contrib.type = "room_co_new";


        RankTopItem charm = new RankTopItem();
        charm.name = r.getString(R.string.mini_rank_name_meili);
        charm.type = "room_meili";

        // Set after the items are built. Because contrib is the first item added, the default
        // lands at index 0.
        contrib.defaulton = "1";
        lists.add(contrib);
        resp.data = lists;
        return resp;
    }
}
