/*
 * Handles the OCR reply for a picture. On a "200" code the name and number read are copied into
 * the presenter's shared GetPicOcrCodeEvent, which is then posted on the event bus. Other codes
 * show the server message, and network or parse failures show an error on the presenter's
 * activity.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.module.identy.merge.pojo.GetPicOcrCodeResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Reply of v5/OCR/readPic: the name and number read from the picture are posted.
 */
class OcrCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    OcrCallBack(IdentityPresenter identityPresenter) {
        this.presenter = identityPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            GetPicOcrCodeResponse response = new Gson().fromJson(s, GetPicOcrCodeResponse.class);
            if (response.getApi_code().equals("200")) {
                // With no data the event is still posted, carrying the name and number from an
                // earlier read, or null.
                if (response.data != null) {
                    this.presenter.ocrCodeEvent.name = response.data.name;
                    this.presenter.ocrCodeEvent.no = response.data.no;
                }
                EventBus.getDefault().post(this.presenter.ocrCodeEvent);
                return;
            }
            this.presenter.activity.showToast(response.getApi_msg());
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
