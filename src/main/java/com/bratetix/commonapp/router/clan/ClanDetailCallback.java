/*
 * Handles the clan detail reply. On api_code "200" it stores the response data in the manager's
 * JiaZuDetailStatus, whose clanid was set by loadClanDetail, and posts that object on the
 * EventBus.
 */
package com.bratetix.commonapp.router.clan;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.clan.JiaZuDetailResponse;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ClanDetailCallback extends SimpleCallback {

    final ClanManager manager;

    ClanDetailCallback(ClanManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        try {
            Gson gson = new Gson();
            JiaZuDetailResponse response = gson.fromJson(jsonstr, JiaZuDetailResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.detailStatus.detail = response.data;
                EventBus.getDefault().post(manager.detailStatus);
            } else {
                manager.activity.showToast(response.getApi_msg());
                // Each path that yields no detail finishes the activity after showing its message:
                // a server error code, a parse failure and a network failure. The detail screen is
                // never left open without data.
                manager.activity.finish();
            }

        } catch (Exception ex) {
            HttpUtil.getInstance(manager.application).handleParseError(call, jsonstr);
            manager.activity.showParseException();
            manager.activity.finish();
        }
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        manager.activity.showNetException();
        manager.activity.finish();
    }

}
