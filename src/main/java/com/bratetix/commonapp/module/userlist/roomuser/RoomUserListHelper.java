/*
 * Requests a room's guards, online viewers and nobles asynchronously through HttpUtil. Each result
 * goes out as one EventBus post of GuardListData, RoomOnlineListData or GuiZuListData, carrying
 * the room number. On failure the list stays null. Guard replies are parsed by GuardListCallback,
 * which reads the application field for error handling. nextPage converts a loaded list size into
 * the next page number.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import java.util.ArrayList;
import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleCallback;

/**
 * Loads the user lists of a room; results are posted over EventBus.
 */
public class RoomUserListHelper {
    /**
     * Package-private so GuardListCallback can pass the application to HttpUtil when a reply fails
     * to parse.
     */
    Application application;

    public RoomUserListHelper(Application application) {
        this.application = application;
    }

    public void requestShouHuList(String roomnumber) {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomnumber);
        // Sends no page or num, so the server's default paging applies. The reply goes through the
        // same GuardListCallback as requestShouHuPage.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/guard/info?", params, new GuardListCallback(this, roomnumber));
    }
    /**
     * 房间的在线观众一页，结果以 RoomOnlineListData 发出；失败时 list 为 null
     */
    public void requestOnlineUsers(int page, int num, String roomnumber) {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomnumber);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // Built before the request and captured by the callback, so both success and failure post
        // this object with the room number set.
        final RoomOnlineListData data = new RoomOnlineListData();
        data.roomnumber = roomnumber;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/room/online?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    JsonObject result = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
                    // The online reply nests the array under data.list, unlike the noble reply,
                    // where data is the array itself.
                    data.list = new Gson().fromJson(result.get("list"), new TypeToken<ArrayList<RoomUser>>() {
                    }.getType());
                    // Read after list, so a reply without num still posts the parsed list, with
                    // num null.
                    data.num = result.get("num").getAsString();
                } catch (Exception e) {
                    // A parse failure is reported to HttpUtil, and the post below still happens,
                    // with whatever was filled so far.
                    HttpUtil.getInstance(application).handleParseError(call, json);
                }
                EventBus.getDefault().post(data);
            }

            @Override
            public void onFailure(CallMessage call, Throwable throwable) {
                EventBus.getDefault().post(data);
            }
        });
    }

    /**
     * 房间守护的一页（页号从 1 起），结果以 GuardListData 发出
     */
    public void requestShouHuPage(String roomnumber, int page, int num) {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomnumber);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // Uses the same endpoint as requestShouHuList but adds paging, and also posts
        // GuardListData.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/guard/info?", params, new GuardListCallback(this, roomnumber));
    }

    /**
     * 房间里的贵族一页（页号从 1 起），结果以 GuiZuListData 发出；失败时 list 为 null
     */
    public void requestGuiZuPage(String roomnumber, int page, int num) {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomnumber);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        final GuiZuListData data = new GuiZuListData();
        data.roomnumber = roomnumber;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/guizhu/room?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage call, String json) {
                try {
                    // Here data itself is the array; a reply shaped any other way throws, leaving
                    // list null.
                    data.list = new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), new TypeToken<ArrayList<RoomUser>>() {
                    }.getType());
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(call, json);
                }
                EventBus.getDefault().post(data);
            }

            @Override
            public void onFailure(CallMessage call, Throwable throwable) {
                EventBus.getDefault().post(data);
            }
        });
    }

    public void requestGuiZuList(String roomnumber) {
        // Asks for page 1 with up to 1000 entries, so a single request covers the whole noble list
        // when it is no longer than that.
        requestGuiZuPage(roomnumber, 1, 1000);
    }

    /**
     * 已载入 users 条、每页 pageSize 条时下一页的页号（页号从 1 起）
     */
    public static int nextPage(ArrayList<RoomUser> users, int pageSize) {
        // Counts whole pages loaded, then adds 1. For example, 20 users with pageSize 10 gives 3,
        // and so does 25, so a partly filled last page is requested again. A null list gives page
        // 1. A non-null list with pageSize 0 throws ArithmeticException.
        return (users == null ? 0 : users.size() / pageSize) + 1;
    }
}
