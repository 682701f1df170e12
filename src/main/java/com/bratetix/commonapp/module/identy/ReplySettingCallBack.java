/*
 * Handles the reply to IdentityPresenter.saveReplySetting, but the success event carries nothing
 * from the response. On api_code "200" it posts the presenter's replySetData, whose only value set
 * in the presenter is the hash stamped before the request. Other codes show the server message as
 * a toast, and parse failures go to the activity and HttpUtil.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ReplySettingCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    ReplySettingCallBack(IdentityPresenter identityPresenter) {
        this.presenter = identityPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        this.presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        super.onSuccess(callMessage, s);
        try {
            ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                // The response is used only for its code and message; replySetData is posted as it
                // is.
                EventBus.getDefault().post(this.presenter.replySetData);
                return;
            }
            this.presenter.activity.showToast(responseResult.getApi_msg());
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
