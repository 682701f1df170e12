/*
 * Handles the reply to IdentityPresenter.requestQuestions. On api_code "200" it copies the parsed
 * question list into the presenter's questionsData, which already carries the hash stamped at
 * request time, and posts that same object on the EventBus. Other codes show the server message as
 * a toast, and parse failures are reported through the activity and HttpUtil.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.QuestionResponse;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class QuestionsCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    QuestionsCallBack(IdentityPresenter identityPresenter) {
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
            QuestionResponse questionResponse = new Gson().fromJson(s, QuestionResponse.class);
            if (questionResponse.getApi_code().equals("200")) {
                // Overwrites the data of the object created in requestQuestions; the same instance
                // is posted each time.
                this.presenter.questionsData.data = questionResponse.data;
                EventBus.getDefault().post(this.presenter.questionsData);
                return;
            }
            this.presenter.activity.showToast(questionResponse.getApi_msg());
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
