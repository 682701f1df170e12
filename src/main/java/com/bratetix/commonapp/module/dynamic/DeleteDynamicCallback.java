/*
 * Handles the reply to deleting a dynamic. On api code 200 it posts a DeleteDynamicData carrying
 * the dynamic id; otherwise it shows the server message. Network and parse failures go to the
 * presenter's notifier, and parse failures also go to HttpUtil with the raw body.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class DeleteDynamicCallback extends SimpleCallback {
    final String dynamicId;
    final DynamicActionManager presenter;

    DeleteDynamicCallback(DynamicActionManager dynamicActionManager, String dynamicId) {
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
            // Only an exact "200" counts as success. A null code or body throws and is treated as
            // a parse error, so nothing is posted.
            if (responseResult.getApi_code().equals("200")) {
                DeleteDynamicData deleteDynamicData = new DeleteDynamicData();
                // The id is the one captured at construction, not one read from the reply.
                deleteDynamicData.id = this.dynamicId;
                EventBus.getDefault().post(deleteDynamicData);
            } else {
                this.presenter.notifier.showErrorMessage(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            this.presenter.notifier.showParseError();
            HttpUtil.getInstance(this.presenter.context).handleParseError(callMessage, result);
        }
    }
}
