/*
 * Handles the bank list reply. On a "200" code it stores data in the presenter's shared
 * BankListData and posts that same object on the event bus, where subscribers such as the bank
 * picker receive it. Other codes show the server message, and network or parse failures show an
 * error on the presenter's activity.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.pojo.iden.BankListResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Reply of v5/bank/list: the banks are posted in the presenter's BankListData.
 */
class BankListCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    BankListCallBack(IdentityPresenter identityPresenter) {
        this.presenter = identityPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            BankListResponse response = new Gson().fromJson(s, BankListResponse.class);
            if (response.getApi_code().equals("200")) {
                // The posted object is reused across replies, so each post overwrites the previous
                // list.
                this.presenter.bankList.list = response.data;
                EventBus.getDefault().post(this.presenter.bankList);
                return;
            }
            this.presenter.activity.showToast(response.getApi_msg());
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
