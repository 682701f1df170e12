/*
 * Fills the manager's reused ShouHuBuyListData from the guard list reply and posts it on EventBus
 * once per reply, whether the call succeeded, failed or could not be parsed. On any failure the
 * three list fields are set to null, so subscribers tell success from failure by checking those
 * fields rather than by a separate event.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouhu.ShouHuListResponse;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

class ShouHuListCallback extends HttpListener {

    final ShouHuManager manager;

    ShouHuListCallback(ShouHuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage params, Throwable e) {
        manager.buyListData.shouhus = null;
        manager.buyListData.jianxi=null;
        manager.buyListData.tianshi=null;
        EventBus.getDefault().post(manager.buyListData);
    }

    @Override
    public void onSuccess(CallMessage params, String json) {
        try {
            Gson g = new Gson();
            ShouHuListResponse response = g.fromJson(json, ShouHuListResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.buyListData.shouhus = response.data;
                manager.buyListData.jianxi=response.jianxi;
                manager.buyListData.tianshi=response.tianshi;
            } else {
                manager.buyListData.shouhus = null;
                manager.buyListData.jianxi=null;
                manager.buyListData.tianshi=null;
            }
        } catch (Exception e) {
            manager.buyListData.shouhus = null;
            manager.buyListData.jianxi=null;
            manager.buyListData.tianshi=null;
            HttpUtil.getInstance(manager.application).handleParseError(params, json);
        }
        // Runs after both branches and after the catch, so listeners hear back even on a parse
        // error.
        EventBus.getDefault().post(manager.buyListData);
    }
}
