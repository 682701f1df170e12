/*
 * Handles the reply to the guild request. The parsed guild is stored on the presenter's myGuild,
 * and that guild is then posted on the EventBus. The post happens on failure, after a non-200 code
 * and after a parse error, so each outcome ends in a post.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import com.google.gson.Gson;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class MyGuildCallback extends SimpleCallback {
    final MyOrganizationPresenter presenter;

    MyGuildCallback(MyOrganizationPresenter myOrganizationPresenter) {
        this.presenter = myOrganizationPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        EventBus.getDefault().post(this.presenter.myGuild);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            MyGuildResponse myGuildResponse = new Gson().fromJson(result, MyGuildResponse.class);
            if (myGuildResponse.getApi_code().equals("200")) {
                this.presenter.myGuild = myGuildResponse.data;
                // A 200 reply with no data still leaves an empty MyGuild, so the post below does
                // not carry null.
                if (this.presenter.myGuild == null) {
                    this.presenter.myGuild = new MyGuild();
                }
            }
        } catch (Exception e) {
            HttpUtil.getInstance(this.presenter.application).handleParseError(callMessage, result);
        }
        // After a non-200 code or a parse error, myGuild keeps its earlier value and that value is
        // posted again. The earlier value is the empty guild made by loadMyGuild or the last good
        // response.
        EventBus.getDefault().post(this.presenter.myGuild);
    }
}
