/*
 * Requests a course room's comments and sends comment likes over HTTP, and offers static paging
 * helpers for PinLunItem lists. loadComments sets a pending marker in response. deliverResponse
 * posts a parsed reply on EventBus only while that marker is set, then clears it. zanComment
 * copies the last setPosition value into a new CommentZanResultEvent for CommentZanCallback.
 */
package com.bratetix.commonapp.module.course;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.event.CommentZanResultEvent;
import com.bratetix.commonapp.pojo.course.PinLunItem;
import com.bratetix.commonapp.pojo.course.PinLunListResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class CommentManager {
    Application application;
    private PinLunListResponse response;
    CommentZanResultEvent zanEvent;
    /**
     * Set through setPosition before zanComment; each like's event copies it.
     */
    private int position;

    public CommentManager(Application application) {
        this.application = application;
    }

    public static int countPages(ArrayList<PinLunItem> items, int pageSize) {
        return countPagesWithOffset(items, pageSize, 0);
    }

    public static int countPagesWithOffset(ArrayList<PinLunItem> items, int pageSize, int offset) {
        // A null or empty list counts as 0 pages; pageSize must be nonzero or the division throws.
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        int count = items.size();
        count += offset;
        // Integer division drops a partial page: 250 items with pageSize 100 and offset 0 give 2.
        return count / pageSize;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    void deliverResponse(PinLunListResponse r) {
        // A reply is posted only while loadComments has left a pending marker; any reply that
        // arrives after it is cleared is dropped.
        if (response != null) {
            response = r;
            if (response != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(response);
            }
            // The marker is cleared even when r is null, so each loadComments call delivers at
            // most one result.
            response = null;
        }
    }

    public void loadComments(String roomNumber) {
        if (response == null) {
            response = new PinLunListResponse();
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        // Every request asks for page 0 with up to 1000 comments.
        params.add("page", "0");
        params.add("num", "1000");
        params.add("roomnumber", roomNumber);

        postRequest(ApiConfig.baseUrl + "v5/class/evaluate?", params);
    }

    private void postRequest(String url, HttpUtil.RequestParams params) {
        HttpUtil.getInstance(application).request(url, params, new CommentListCallback(this));
    }

    PinLunListResponse parseResponse(CallMessage cm, String s) {
        PinLunListResponse r = null;
        try {
            PinLunListResponse parsed = new Gson().fromJson(s, PinLunListResponse.class);
            // A code other than "200" leaves r null; a null or unparseable body throws, is passed
            // to handleParseError, and also returns null.
            if (parsed.getApi_code().equals("200")) {
                r = parsed;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(cm, s);
        }
        return r;
    }

    public void zanComment(BaseActivity activity, String type, String coursId) {
        // Each like gets its own event, holding the position captured when the request is sent;
        // its callback posts that event, so a later like can't change it.
        zanEvent = new CommentZanResultEvent();
        zanEvent.hashCode = position;

        RequestParam param = new HttpUtil.RequestParams();
        param.add("type", type);
        param.add("eva_id", coursId);

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/class/zan?", param, new CommentZanCallback(this, activity));
    }


    public static boolean isFullPageWithOffset(ArrayList<PinLunItem> items, int pageSize, int offset) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        int count = items.size();
        count += offset;
        // 200 items with pageSize 100 make a full page (true), 250 do not; a null or empty list
        // gives false.
        return count % pageSize == 0;
    }

    public static boolean isFullPage(ArrayList<PinLunItem> giftItems, int pageSize) {
        return isFullPageWithOffset(giftItems, pageSize, 0);
    }
}
