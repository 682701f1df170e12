/*
 * Handles the reply to uncollecting a dynamic. Api code 200 posts a NotifyDynamicData with
 * iscollect "0" for the dynamic id captured at construction, and any other code shows the server's
 * message. A network failure shows the net error; an unparsable reply shows the parse error and is
 * passed to HttpUtil with the raw body.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class UncollectDynamicCallback extends SimpleCallback {
    final String dynamicId;
    final DynamicActionManager presenter;

    UncollectDynamicCallback(DynamicActionManager dynamicActionManager, String dynamicId) {
        this.presenter = dynamicActionManager;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.notifier.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            // A null body or null api code throws NullPointerException here and is reported as a
            // parse error, so no event is posted.
            if (responseResult.getApi_code().equals("200")) {
                NotifyDynamicData notifyDynamicData = new NotifyDynamicData();
                // Only comment_num, iscollect and dynamicId are set; like_num keeps
                // NotifyDynamicData's default.
                notifyDynamicData.comment_num = 0;
                notifyDynamicData.iscollect = "0";
                notifyDynamicData.dynamicId = this.dynamicId;
                EventBus.getDefault().post(notifyDynamicData);
            } else {
                this.presenter.notifier.showErrorMessage(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            this.presenter.notifier.showParseError();
            HttpUtil.getInstance(this.presenter.context).handleParseError(callMessage, result);
        }
    }
}
