/*
 * Handles the reply to liking a dynamic. Api code 200 posts a NotifyDynamicData for the captured
 * dynamic id with islike "1" and like_num 1, and any other code shows the server message. A
 * network failure shows the net error; an unparsable reply shows the parse error and is passed to
 * HttpUtil with the raw body.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class LikeDynamicCallback extends SimpleCallback {
    final String dynamicId;
    final DynamicActionManager presenter;

    LikeDynamicCallback(DynamicActionManager dynamicActionManager, String dynamicId) {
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
            // A null body or api code throws here and is reported as a parse error, so no event is
            // posted.
            if (responseResult.getApi_code().equals("200")) {
                NotifyDynamicData notifyDynamicData = new NotifyDynamicData();
                // like_num is 1 here and -1 in UnlikeDynamicCallback; comment_num is 0 in both.
                notifyDynamicData.like_num = 1;
                notifyDynamicData.comment_num = 0;
                notifyDynamicData.islike = "1";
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
