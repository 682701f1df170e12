/*
 * Sends activity list and index requests and reports their results by posting one reused
 * XuanJueListEvent on EventBus, tagged with requestTag so subscribers can tell which request it
 * answers. setRequestTag must come before a request, because each request copies the current tag
 * into the event. List replies reach livelist through ListRequestCallback and parseListResponse,
 * and index replies fill activity_arr through IndexRequestCallback. Static helpers compute paging
 * from item counts and open an audio room, a live room or a user page for a LiveItem.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.room.AudioRoomLauncher;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ToastHelper;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.HttpUtil.RequestParams;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class XuanJuePresenter extends ToastHelper {

    Application application;
    /**
     * Created lazily and reused for every reply. A posted event therefore still carries the other
     * field from an earlier reply.
     */
    XuanJueListEvent listEvent;
    private int requestTag;
    /**
     * Static, so it is built with the first activity that enters an audio room and reused for
     * later calls.
     */
    private static AudioRoomLauncher audioRoomLauncher;

    public XuanJuePresenter(Application application) {
        this.application = application;
    }

    /**
     * Does nothing until a request has created listEvent. Otherwise it overwrites livelist, which
     * is null on failure, and posts the event.
     */
    void postListEvent(ArrayList<XuanJueItem> list) {
        if (listEvent != null) {
            listEvent.livelist = list;
            EventBus.getDefault().post(listEvent);
        }
    }

    public static boolean isFullPage(ArrayList<XuanJueItem> items, int pageSize) {
        return isFullPageWithOffset(items, pageSize, 0);
    }

    /**
     * True when the count plus offset is an exact multiple of pageSize: 40 items with pageSize 20
     * and offset 0 give true, and 45 give false. An empty or null list is never full, and pageSize
     * must be non-zero.
     */
    public static boolean isFullPageWithOffset(ArrayList<XuanJueItem> items, int pageSize, int offset) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        return (items.size() + offset) % pageSize == 0;
    }

    public static int getPageCount(ArrayList<XuanJueItem> items, int pageSize) {
        return getPageCountWithOffset(items, pageSize, 0);
    }

    /**
     * Whole pages held, rounded down. For example, 45 items at 20 per page with offset 5 give 50 /
     * 20 = 2. Returns 0 for an empty or null list.
     */
    public static int getPageCountWithOffset(ArrayList<XuanJueItem> items, int pageSize, int offset) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        return (items.size() + offset) / pageSize;
    }

    public void setRequestTag(int tag) {
        this.requestTag = tag;
    }

    /**
     * Sends page and num as given, with no adjustment of the page value.
     */
    public void requestList(int page, int pagesize) {//请求列表
        if (listEvent == null) {
            listEvent = new XuanJueListEvent();
        }
        listEvent.hashCode = requestTag;
        RequestParams p = new RequestParams();
        p.add("page", String.valueOf(page));
        p.add("num", String.valueOf(pagesize));
        String url = ApiConfig.baseUrl + "v5/activity/list?";
        postRequest(url, p);
    }

    /**
     * Same endpoint as requestList, adding mine=1 and the given type.
     */
    public void requestListByType(int page, int pagesize, String type) {//请求列表
        if (listEvent == null) {
            listEvent = new XuanJueListEvent();
        }
        listEvent.hashCode = requestTag;
        RequestParams p = new RequestParams();
        p.add("page", String.valueOf(page));
        p.add("num", String.valueOf(pagesize));
        p.add("mine", "1");
        p.add("type", type);
        String url = ApiConfig.baseUrl + "v5/activity/list?";
        postRequest(url, p);
    }

    /**
     * Every list request shares ListRequestCallback, which reports through postListEvent.
     */
    private void postRequest(String url, RequestParams params) {
        HttpUtil.getInstance(application).request(url, params, new ListRequestCallback(this));
    }

    /**
     * The index request sends no parameters, and its reply fills activity_arr instead of livelist.
     */
    public void requestIndex() { //请求首页列表
        if (listEvent == null) {
            listEvent = new XuanJueListEvent();
        }
        listEvent.hashCode = requestTag;
        RequestParams p = new RequestParams();
        String url = ApiConfig.baseUrl + "v5/activity/index?";
        HttpUtil.getInstance(application).request(url, p, new IndexRequestCallback(this));
    }

    /**
     * Returns data only when api_code is "200"; other codes return null without a report.
     * Exceptions from Gson or a null body are reported through handleParseError and also return
     * null.
     */
    ArrayList<XuanJueItem> parseListResponse(CallMessage callMessage, String response) {
        try {
            Gson gson = new Gson();
            XuanJueListResponse listResponse = gson.fromJson(response, XuanJueListResponse.class);
            if (listResponse.getApi_code().equals("200")) {
                return listResponse.data;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(callMessage, response);
        }
        return null;
    }

    /**
     * Audio items go through AudioRoomLauncher with room extras plus a second intent holding the
     * anchor id. Live items that are not audio open WatchLiveActivity with the same room extras,
     * and anything else opens the anchor's profile. The audio check comes first, so an audio item
     * that is also live takes the audio path. On that path the activity must be a BaseActivity, or
     * the cast throws.
     */
    public static void enterLive(Activity activity, LiveItem enter) {
        if (enter.isAudioItem()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", enter.anchor.haoma);
            intent.putExtra("THISCOVER", enter.anchor.live_banner);
            intent.putExtra("ROOMQUICKSKIP", false);
            intent.putExtra("VIEWERSOURCE", enter.viewer_source);
            if (audioRoomLauncher == null) {
                audioRoomLauncher = new AudioRoomLauncher((BaseActivity) activity);
            }
            Intent intent1 = new Intent();
            intent1.putExtra("USERID", enter.anchor.id);
            audioRoomLauncher.enterRoom((BaseActivity) activity, enter.anchor.haoma, intent1, intent);
        } else if (enter.isLiving()) {
            Intent i = new Intent();
            i.putExtra("ROOMNUMBER", enter.anchor.haoma);
            i.putExtra("THISCOVER", enter.anchor.live_banner);
            i.putExtra("ROOMQUICKSKIP", false);
            i.putExtra("VIEWERSOURCE", enter.viewer_source);
            WatchLiveActivity.start(activity, i);
        } else {
            //进个人主页
            openUserInfo(activity, enter.anchor);
        }
    }

    /**
     * Opens the user info screen through the router with the user's id and banner.
     */
    public static void openUserInfo(Activity activity, User user) {
        Intent intent = new Intent();
        intent.putExtra("USERID", user.id);
        intent.putExtra("THISCOVER", user.live_banner);
        ActivityRouter.of("USERINFOACTIVITY").start(activity, intent);
    }
}
