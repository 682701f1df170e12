/*
 * Builds the ranking tab lists as RankTopListResponse objects, with titles from string resources
 * and fixed type strings. Each builder makes new objects per call, sets code "200" and marks
 * exactly one listed item with defaulton "1". There are two groups: the zhubo/tuhao pair, in a
 * plain form and a _jiazu-titled form, and the period tabs, where each builder returns a different
 * subset of day, week, month and tatal. The last two methods just return the result of
 * buildRankWeekTopList. r must not be null, since every builder calls getString on it.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

public class RankTopDefaults {
    /**
     * The result is zhubo, the default, then tuhao.
     */
    public static RankTopListResponse buildRankZhuboTopList(android.content.res.Resources r) {
        RankTopListResponse resp = new RankTopListResponse();
        resp.setCode("200");
        ArrayList<RankTopItem> lists = new ArrayList<>();

        RankTopItem zhubo = new RankTopItem();
        zhubo.defaulton = "1";
        zhubo.name = r.getString(R.string.rank_top_zhubo);
        zhubo.type = "zhubo";

        RankTopItem tuhao = new RankTopItem();
        tuhao.name = r.getString(R.string.rank_top_tuhao);
        tuhao.type = "tuhao";

        lists.add(zhubo);
        lists.add(tuhao);
        resp.data = lists;
        return resp;
    }

    /**
     * Same types and default as buildRankZhuboTopList. Only the titles change, read from the
     * _jiazu strings, so code keyed on type treats both lists alike.
     */
    public static RankTopListResponse buildFamilyRankTopList(android.content.res.Resources r) {
        RankTopListResponse resp = new RankTopListResponse();
        resp.setCode("200");
        ArrayList<RankTopItem> lists = new ArrayList<>();

        RankTopItem zhubo = new RankTopItem();
        zhubo.defaulton = "1";
        zhubo.name = r.getString(R.string.rank_top_zhubo_jiazu);
        zhubo.type = "zhubo";

        RankTopItem tuhao = new RankTopItem();
        tuhao.name = r.getString(R.string.rank_top_tuhao_jiazu);
        tuhao.type = "tuhao";

        lists.add(zhubo);
        lists.add(tuhao);
        resp.data = lists;
        return resp;
    }

    /**
     * The result has three entries, day, week and month, with day as the default.
     */
    public static RankTopListResponse buildRankPeriodTopList(android.content.res.Resources r) {
        RankTopListResponse resp = new RankTopListResponse();
        resp.setCode("200");
        ArrayList<RankTopItem> lists = new ArrayList<>();

        RankTopItem day = new RankTopItem();
        day.name = r.getString(R.string.rank_top_day);
        day.defaulton = "1";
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

        lists.add(day);
        lists.add(week);
        lists.add(month);
        resp.data = lists;
        return resp;
    }

    /**
     * The result has one entry, tatal, which is also the default. Callers that match on type
     * compare against the exact string "tatal".
     */
    public static RankTopListResponse buildRankTotalTopList(android.content.res.Resources r) {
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

        total.defaulton = "1";
        lists.add(total);
        resp.data = lists;
        return resp;
    }

    /**
     * The result has one entry, week, set as the default.
     */
    public static RankTopListResponse buildRankWeekTopList(android.content.res.Resources r) {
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

        week.defaulton = "1";

        lists.add(week);
        resp.data = lists;
        return resp;
    }

    /**
     * Delegates to buildRankWeekTopList, so each call still returns a new single-week response.
     */
    public static RankTopListResponse buildRankWeekTopListFallback(android.content.res.Resources r) {
        return buildRankWeekTopList(r);
    }

    /**
     * Same delegation as buildRankWeekTopListFallback. The two results are equal in content but
     * are distinct objects.
     */
    public static RankTopListResponse buildRankWeekTopListSecondary(android.content.res.Resources r) {
        return buildRankWeekTopList(r);
    }
}
