/*
 * Fills the presenter's pending FreeKCBuyResult from a Gson-parsed answer and posts it. The
 * pending field is cleared just before posting, so one request posts once.
 */
package com.bratetix.commonapp.module.attention;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.course.FreeKCBuyResult;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;

/**
 * Posts the result of v5/class/buyfree, tagged with the hash set before the request.
 */
class BuyFreeCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    BuyFreeCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        FreeKCBuyResult buyResult = presenter.freeBuyResult;
        // No pending result means no request waits for this answer, so the body is not parsed at
        // all.
        if (buyResult == null) {
            return;
        }
        try {
            BuyFreeResponse response = new Gson().fromJson(result, BuyFreeResponse.class);
            buyResult.success = "200".equals(response.getApi_code());
            // An answer without data leaves needpay, price and both pay types as they already were
            // on the pending object.
            if (response.data != null) {
                buyResult.needpay = response.data.needpay;
                buyResult.price = response.data.price;
                buyResult.androidalitype = response.data.androidalitype;
                buyResult.androidwxtype = response.data.androidwxtype;
            }
            presenter.freeBuyResult = null;
            EventBus.getDefault().post(buyResult);
        } catch (Exception e) {
            // On a parse failure freeBuyResult stays set and nothing is posted.
            HttpUtil.getInstance(presenter.application).handleParseError(message, result);
        }
    }

    static class BuyFreeResponse extends com.bratetix.commonapp.pojo.ResponseResult {
        FreeKCBuyResult data;
    }
}
