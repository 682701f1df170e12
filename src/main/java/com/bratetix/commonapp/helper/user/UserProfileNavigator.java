package com.bratetix.commonapp.helper.user;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleCallback;

/**
 * Loads the candidates of a casting act in a live room and posts them as XuanJueUserListData,
 * tagged with the hash code; a failed request posts a result with no users.
 */
public class UserProfileNavigator {

    final Application application;
    private int hashCode;

    public UserProfileNavigator(Application application) {
        this.application = application;
    }

    /**
     * The page that follows the users already held: 25 users at page size 10 give 2.
     */
    public static int getNextPage(ArrayList<User> users, int pageSize) {
        if (users == null || users.isEmpty()) {
            return 0;
        }
        return users.size() / pageSize;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void loadUsers(int page, int num, String liveId, String actId) {
        loadUsersWithHaoma(page, num, liveId, actId, null);
    }

    /**
     * Also asks for the user with the given number, who comes back as lianmai_user.
     */
    public void loadUsersWithHaoma(int page, int num, String liveId, String actId, String haoma) {
        RequestParam param = new HttpUtil.RequestParams();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        param.add("live_id", liveId);
        param.add("act_id", actId);
        if (haoma != null) {
            param.add("haoma", haoma);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/activity/users?", param, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage call, String jsonstr) {
                XuanJueUserListData result = null;
                try {
                    JsonObject response = JsonParser.parseString(jsonstr).getAsJsonObject();
                    if ("200".equals(response.get("api_code").getAsString())) {
                        result = new Gson().fromJson(response.get("data"), XuanJueUserListData.class);
                    }
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(call, jsonstr);
                }
                post(result);
            }

            @Override
            public void onFailure(CallMessage call, Throwable throwable) {
                post(null);
            }
        });
    }

    private void post(XuanJueUserListData result) {
        if (result == null) {
            result = new XuanJueUserListData();
        }
        result.hashCode = hashCode;
        EventBus.getDefault().post(result);
    }
}
