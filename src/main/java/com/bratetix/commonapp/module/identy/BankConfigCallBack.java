package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.pojo.iden.BankListResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Reply of v5/config/bank: the bank types that can be chosen are posted in the presenter's
 * BankListData. requestBankConfig stores no activity, so failures are only logged.
 */
class BankConfigCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    BankConfigCallBack(IdentityPresenter identityPresenter) {
        this.presenter = identityPresenter;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            BankListResponse response = new Gson().fromJson(s, BankListResponse.class);
            if (response.getApi_code().equals("200")) {
                this.presenter.bankList.list = response.bank_list;
                EventBus.getDefault().post(this.presenter.bankList);
            }
        } catch (Exception e) {
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
