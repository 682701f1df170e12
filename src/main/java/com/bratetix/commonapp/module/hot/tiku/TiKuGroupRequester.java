/*
 * Sends list requests to the classList endpoint, distinguished by a type parameter, and subscribe
 * requests to the collect endpoint. Replies come back asynchronously through GroupListCallback and
 * SubscribeCallback. Those callbacks mutate and post the requester's single groupData or subStatus
 * instance on EventBus, stamped with requestTag, so setRequestTag must be called before a request
 * for subscribers to recognise the reply. The static helpers turn a loaded item count into a page
 * index or a full-page check.
 */
package com.bratetix.commonapp.module.hot.tiku;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.hot.tiku.detaillist.TikuSubStatus;
import com.bratetix.commonapp.pojo.tiku.TiKuGroupItem;
import com.bratetix.commonapp.router.ToastHelper;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class TiKuGroupRequester extends ToastHelper {
    /**
     * Caller-chosen tag that send and requestSubscribe copy onto the posted event.
     */
    private int requestTag;

    public void setRequestTag(int tag) {
        requestTag = tag;
    }

    public void requestHot(int page, int num) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("type", "hot");
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        send(params);
    }

    public void requestMyCollect(int page, int num) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("type", "mycollect");
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        send(params);
    }

    public static int pageCount(ArrayList<TiKuGroupItem> groupItems, int pageSize) {
        return pageCount(groupItems, pageSize, 0);
    }

    /**
     * headSize is added to the item count before dividing; for example, 250 items with headSize 50
     * and pageSize 100 give 3.
     */
    public static int pageCount(ArrayList<TiKuGroupItem> groupItems, int pageSize, int headSize) {
        if (ListUtil.isEmptyOrNull(groupItems)) {
            return 0;
        }
        return (groupItems.size() + headSize) / pageSize;
    }

    public void requestByTag(String themeId, int page, int num) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("type", "anchor-tag");
        params.add("tag", themeId);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        send(params);
    }

    /**
     * Resolved once when the requester is constructed and used for every HttpUtil call and
     * parse-error report.
     */
    Application application = App.getApp();
    /**
     * Created on the first send and reused afterwards; every list reply mutates and re-posts this
     * same object.
     */
    TiKuGroupData groupData;

    private void send(HttpUtil.RequestParams params) {
        if (groupData == null) {
            groupData = new TiKuGroupData();
        }
        groupData.hashCode = requestTag;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/online/classList?", params, new GroupListCallback(this));
    }

    /**
     * True when the count, plus headSize, is an exact multiple: 200 items with pageSize 100 give
     * true, 150 give false, and an empty or null list gives false.
     */
    public static boolean isFullPage(ArrayList<TiKuGroupItem> groupItems, int pageSize, int headSize) {
        if (ListUtil.isEmptyOrNull(groupItems)) {
            return false;
        }
        return (groupItems.size() + headSize) % pageSize == 0;
    }

    public static boolean isFullPage(ArrayList<TiKuGroupItem> groupItems, int pageSize) {
        return isFullPage(groupItems, pageSize, 0);
    }

    TikuSubStatus subStatus;
    BaseActivity activity;

    public void requestSubscribe(BaseActivity a, boolean hasSub, String themeId) {
        activity = a;
        RequestParam params = new HttpUtil.RequestParams();
        // "1" when hasSub is true, "2" otherwise.
        params.add("type", hasSub ? "1" : "2");
        params.add("theme_id", themeId);

        if (subStatus == null) {
            subStatus = new TikuSubStatus();
        }
        subStatus.hashCode = requestTag;
        // Stored before sending so SubscribeCallback can flip it back if the request fails.
        subStatus.hasSub = hasSub;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/online/collect?", params, new SubscribeCallback(this));
    }


}
