/*
 * Handles the guard info reply for one room and always posts exactly one GuardListData over
 * EventBus, whether the request succeeded, failed, or could not be parsed. Only a reply with
 * api_code 200 and a data object fills in the list, isGuard and num.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.module.shop.activity.shouhu.pojo.GetGuardInfoResponse;
import com.bratetix.commonapp.module.shop.activity.shouhu.pojo.GuardItemInfo;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the room's guards as GuardListData; a failed or unreadable reply posts a null list.
 */
class GuardListCallback extends SimpleCallback {
    final RoomUserListHelper helper;
    /**
     * Created once per request with roomnumber already set, so every outcome posts the same
     * object.
     */
    final GuardListData data = new GuardListData();

    GuardListCallback(RoomUserListHelper helper, String roomnumber) {
        this.helper = helper;
        data.roomnumber = roomnumber;
    }

    @Override
    public void onSuccess(CallMessage call, String json) {
        try {
            GetGuardInfoResponse response = new Gson().fromJson(json, GetGuardInfoResponse.class);
            // Any other api_code, or a missing data object, leaves list null and isGuard false,
            // which tells receivers the load failed. A null api_code throws here and ends in the
            // catch below.
            if (response.getApi_code().equals("200") && response.data != null) {
                data.isGuard = response.data.selfIsGuard();
                data.num = response.data.guard_num;
                // The list is made non-null even when the reply has no list, so an empty list
                // means the room has no guards, while null means failure.
                data.list = new ArrayList<>();
                if (response.data.list != null) {
                    for (GuardItemInfo item : response.data.list) {
                        // Each guard entry contributes its userStyle as the RoomUser shown in the
                        // list.
                        data.list.add(item.userStyle);
                    }
                }
            }
        } catch (Exception e) {
            // The parse error is handed to HttpUtil, and the data is still posted below, possibly
            // with only some fields filled.
            HttpUtil.getInstance(helper.application).handleParseError(call, json);
        }
        EventBus.getDefault().post(data);
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        EventBus.getDefault().post(data);
    }
}
