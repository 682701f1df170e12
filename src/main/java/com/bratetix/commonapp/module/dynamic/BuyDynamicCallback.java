/*
 * Handles the reply to buying a dynamic. On api code 200 it posts a NotifyDynamicData with isbuy
 * "1"; on any other code it shows the server message. In both cases it then starts a refresh
 * thread through RefreshRunnable. Network and parse failures go to the presenter's notifier, and
 * parse failures also go to HttpUtil.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class BuyDynamicCallback extends SimpleCallback {
    final BaseActivity activity;
    final String dynamicId;
    final DynamicActionManager presenter;

    BuyDynamicCallback(DynamicActionManager dynamicActionManager, String dynamicId, BaseActivity baseActivity) {
        this.presenter = dynamicActionManager;
        this.dynamicId = dynamicId;
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.notifier.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            // A null body or api code throws here, which skips the refresh thread.
            if (responseResult.getApi_code().equals("200")) {
                NotifyDynamicData notifyDynamicData = new NotifyDynamicData();
                // like_num is 0 here, against 1 and -1 in the like and unlike callbacks.
                notifyDynamicData.like_num = 0;
                notifyDynamicData.comment_num = 0;
                notifyDynamicData.isbuy = "1";
                notifyDynamicData.dynamicId = this.dynamicId;
                EventBus.getDefault().post(notifyDynamicData);
            } else {
                this.presenter.notifier.showErrorMessage(responseResult.getApi_msg());
            }
            // Runs for both a success and a server error.
            new Thread(new RefreshRunnable(this)).start();
        } catch (Exception e) {
            this.presenter.notifier.showParseError();
            HttpUtil.getInstance(this.presenter.context).handleParseError(callMessage, result);
        }
    }
}
