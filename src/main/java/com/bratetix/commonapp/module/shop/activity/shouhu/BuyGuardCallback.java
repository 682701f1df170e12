/*
 * Handles the server reply to a purchase started by ShouHuManager.buyGuardInRoom, using the
 * manager's activity, shared result object and application. A 200 code posts the reused buyResult
 * on EventBus and requests a user query refresh, while other codes only toast the server message.
 * Progress is dismissed on every path, matching the showProgress made before the request.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

class BuyGuardCallback extends HttpListener {
    final ShouHuManager manager;

    BuyGuardCallback(ShouHuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage params, Throwable e) {
        manager.activity.showNetException();
        manager.activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage params, String json) {
        try {
            Gson g = new Gson();
            ResponseResult response = g.fromJson(json, ResponseResult.class);
            // A null code, or a null response from empty JSON, throws here and lands in the
            // parse-error branch.
            if (response.getApi_code().equals("200")) {
                EventBus.getDefault().post(manager.buyResult);
                UserActionHelper.postQueryEvent();
                manager.activity.showToast(response.getApi_msg());
            } else {
                manager.activity.showToast(response.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showParseException();
            HttpUtil.getInstance(manager.application).handleParseError(params, json);
        }
        manager.activity.dismissProgress();
    }
}
