/*
 * Loads the user's guild and fan-group list and hands the results out over the EventBus.
 * loadMyGuild makes sure myGuild exists and then sends a request; MyGuildCallback fills in myGuild
 * and posts it. loadFanGroupList stamps one reused FanGroupListEvent with listHash and sends a
 * request. FanGroupListCallback then runs parseFanGroupList and passes its result to
 * dispatchFanGroupList, which puts the list on the event and posts it. setListHash must be called
 * before loadFanGroupList, or the event carries 0. The static helpers work out paging from the
 * size of a list.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ToastHelper;
import com.bratetix.commonapp.util.HttpUtil;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class MyOrganizationPresenter extends ToastHelper {
    Application application;
    /**
     * A single event object is reused for every fan-group post. loadFanGroupList creates it on
     * first use; until then, dispatchFanGroupList posts nothing.
     */
    private FanGroupListEvent fanGroupEvent;
    /**
     * Copied onto the event's hashCode each time loadFanGroupList runs. It is 0 until setListHash
     * is called.
     */
    private int listHash;
    /**
     * Shared with MyGuildCallback, which replaces it with parsed data and posts whatever it holds.
     */
    MyGuild myGuild;

    public MyOrganizationPresenter(Application application) {
        this.application = application;
    }

    public static int getPageCount(ArrayList<FanGroupItem> list, int pageSize) {
        return getPageCount(list, pageSize, 0);
    }

    /**
     * Counts whole pages of size pageSize after adding extra items. For example, 25 items with size 10
     * give 2, because the partial page is dropped. An empty or null list returns 0 without
     * dividing. A non-empty list with pageSize of 0 throws ArithmeticException.
     */
    public static int getPageCount(ArrayList<FanGroupItem> list, int pageSize, int extra) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return (list.size() + extra) / pageSize;
    }

    public static boolean isPageFull(ArrayList<FanGroupItem> list, int pageSize) {
        return isPageFull(list, pageSize, 0);
    }

    /**
     * True when the item count plus extra is an exact multiple of pageSize. For example, 20 items with size
     * 10 give true and 25 give false. An empty or null list gives false. pageSize of 0 throws for a
     * non-empty list.
     */
    public static boolean isPageFull(ArrayList<FanGroupItem> list, int pageSize, int extra) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return (list.size() + extra) % pageSize == 0;
    }

    public static void openUserInfo(Activity activity, User user) {
        Intent intent = new Intent();
        intent.putExtra("USERID", user.id);
        intent.putExtra("THISCOVER", user.live_banner);
        ActivityRouter.of("USERINFOACTIVITY").start(activity, intent);
    }

    public void setListHash(int listHash) {
        this.listHash = listHash;
    }

    public void loadMyGuild() {
        // Created before the request, so a failed request posts an empty guild instead of null.
        if (this.myGuild == null) {
            this.myGuild = new MyGuild();
        }
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        HttpUtil.getInstance(this.application).request(ApiConfig.baseUrl + "v5/agent/myJoin?", requestParams, new MyGuildCallback(this));
    }

    public void loadFanGroupList(int page, int num) {
        if (this.fanGroupEvent == null) {
            this.fanGroupEvent = new FanGroupListEvent();
        }
        FanGroupListEvent fanGroupListEvent = this.fanGroupEvent;
        // The hash is read when the request is sent. There is only one event object, so a later
        // load overwrites the hash for replies still on their way.
        fanGroupListEvent.hashCode = this.listHash;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        requestParams.add("page", String.valueOf(page));
        requestParams.add("num", String.valueOf(num));
        postRequest(ApiConfig.baseUrl + "v5/guard/myList?", requestParams);
    }

    private void postRequest(String url, HttpUtil.RequestParams requestParams) {
        HttpUtil.getInstance(this.application).request(url, requestParams, new FanGroupListCallback(this));
    }

    void dispatchFanGroupList(ArrayList<FanGroupItem> list) {
        // Null only when loadFanGroupList has never run; the list is then dropped and no event is
        // posted.
        FanGroupListEvent fanGroupListEvent = this.fanGroupEvent;
        if (fanGroupListEvent != null) {
            // On a failure or a bad response the list is null, and it is posted as it is.
            fanGroupListEvent.list = list;
            EventBus.getDefault().post(this.fanGroupEvent);
        }
    }

    ArrayList<FanGroupItem> parseFanGroupList(CallMessage callMessage, String result) {
        ArrayList<FanGroupItem> arrayList;
        ArrayList<FanGroupItem> arrayList2 = null;
        try {
            FanGroupListResponse fanGroupListResponse = new Gson().fromJson(result, FanGroupListResponse.class);
            // Any code other than 200 gives null, which is the same result a network failure
            // dispatches.
            if (fanGroupListResponse.getApi_code().equals("200")) {
                arrayList = fanGroupListResponse.data;
            } else {
                arrayList = null;
            }
            arrayList2 = arrayList;
        } catch (Exception e) {
            // After a parse error, including an empty body that Gson turns into null, arrayList2
            // stays null and null is returned.
            HttpUtil.getInstance(this.application).handleParseError(callMessage, result);
        }
        return arrayList2;
    }
}
