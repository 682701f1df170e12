package com.bratetix.commonapp.module.userlist.roomuser;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.RequestParam;

/**
 * Loads the user lists of a room; results are posted over EventBus.
 */
public class RoomUserListHelper {
    Application application;

    public RoomUserListHelper(Application application) {
        this.application = application;
    }

    public void requestShouHuList(String roomnumber) {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomnumber);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/guard/info?", params, new GuardListCallback(this, roomnumber));
    }
}
