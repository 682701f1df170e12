/*
 * Loads one dynamic's detail and reports it through presenter.onDynamicDetailLoaded, which every
 * outcome calls exactly once. It passes the parsed DynamicItem on api code 200, and null on a
 * network failure, server error or parse failure.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class DynamicDetailCallback extends SimpleCallback {
    final DynamicActionManager presenter;

    DynamicDetailCallback(DynamicActionManager dynamicActionManager) {
        this.presenter = dynamicActionManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // The null result is delivered before the error notice, the same order that the other
        // failure paths use.
        this.presenter.onDynamicDetailLoaded(null);
        this.presenter.notifier.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            // The reply parses straight into DynamicItem, which carries the api code and message
            // itself.
            DynamicItem dynamicItem = new Gson().fromJson(result, DynamicItem.class);
            if (dynamicItem.getApi_code().equals("200")) {
                this.presenter.onDynamicDetailLoaded(dynamicItem);
            } else {
                this.presenter.onDynamicDetailLoaded(null);
                this.presenter.notifier.showErrorMessage(dynamicItem.getApi_msg());
            }
        } catch (Exception e) {
            this.presenter.onDynamicDetailLoaded(null);
            this.presenter.notifier.showParseError();
            HttpUtil.getInstance(this.presenter.context).handleParseError(callMessage, result);
        }
    }
}
