/*
 * Sends clan requests for the list, detail, join and quit through HttpUtil. The callbacks in this
 * package then publish the results as EventBus status objects. Each status object is created on
 * first use and then reused, so later posts of the same kind are the same instance with updated
 * fields. The detail, join and quit calls also store the calling activity for their callbacks'
 * toasts and finish calls. Each such call replaces the previous activity.
 */
package com.bratetix.commonapp.router.clan;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.clan.detail.JiaZuDetailStatus;
import com.bratetix.commonapp.module.clan.detail.JoinExitStatus;
import com.bratetix.commonapp.module.clan.list.JiaZuListStatus;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class ClanManager {

    Application application;
    /**
     * Set by loadClanDetail, applyJoinClan and applyQuitClan, but not by loadClanList. The
     * callbacks read it when a reply arrives, so it is assigned before each request is sent.
     */
    BaseActivity activity;

    private JiaZuListStatus listStatus;

    JiaZuDetailStatus detailStatus;

    JoinExitStatus joinExitStatus;

    public ClanManager(Application application) {
        this.application = application;
    }

    /**
     * 加载家族列表
     */
    public void loadClanList(int curpage, int pagesize) {
        if (listStatus == null) {
            listStatus = new JiaZuListStatus();
        }
        RequestParam param = new HttpUtil.RequestParams();
        param.add("page", String.valueOf(curpage));
        param.add("num", String.valueOf(pagesize));
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/clan_list?", param, new ClanListCallback(this));
    }

    /**
     * Posts only when loadClanList has already created listStatus; before the first list load this
     * does nothing.
     */
    final void publishClanList(ArrayList<JiaZuItem> list) {
        if (listStatus != null) {
            listStatus.list = list;
            EventBus.getDefault().post(listStatus);
        }
    }

    /**
     * 请求家族详情
     */
    public void loadClanDetail(BaseActivity baseActivity, String id) {
        if (detailStatus == null) {
            detailStatus = new JiaZuDetailStatus();
        }
        detailStatus.clanid = id;
        this.activity = baseActivity;
        RequestParam param = new HttpUtil.RequestParams();
        param.add("id", id);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/clan_detail?", param, new ClanDetailCallback(this));
    }

    /**
     * 申请加入家族
     */
    public void applyJoinClan(BaseActivity baseActivity, String id) {
        if (joinExitStatus == null) {
            joinExitStatus = new JoinExitStatus();
        }
        joinExitStatus.clanid = id;
        this.activity = baseActivity;
        RequestParam param = new HttpUtil.RequestParams();
        param.add("clanid", id);
        param.add("format", "json");
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "ajax/applyjoinclan.php?", param, new ApplyJoinCallback(this));
    }

    /**
     * 申请退出家族
     */
    public void applyQuitClan(BaseActivity baseActivity, String id) {
        if (joinExitStatus == null) {
            joinExitStatus = new JoinExitStatus();
        }
        joinExitStatus.clanid = id;
        this.activity = baseActivity;
        RequestParam param = new HttpUtil.RequestParams();
        param.add("clanid", id);
        param.add("format", "json");
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "ajax/applyquitclan.php?", param, new ApplyQuitCallback(this));
    }

    /**
     * 判断总页数
     */
    public static int countPages(ArrayList<JiaZuItem> totalList, int pagesize) {
        if (!ListUtil.isEmptyOrNull(totalList)) {
            // Counts only full pages, by integer division: 25 items with pagesize 10 give 2. A
            // null or empty list gives 0. With items present, a pagesize of 0 throws
            // ArithmeticException.
            return totalList.size() / pagesize;
        }
        return 0;
    }

    /**
     * 判断总条数是否可以整除
     */
    public static boolean isEvenlyDivisible(ArrayList<JiaZuItem> totalList, int pagesize) {
        if (!ListUtil.isEmptyOrNull(totalList)) {
            // Pairs with countPages: 25 items and pagesize 10 leave remainder 5, so this returns
            // false, meaning a partial page follows the 2 full ones. A null or empty list also
            // returns false.
            int i = totalList.size() % pagesize;
            return i == 0;
        }
        return false;
    }

}
