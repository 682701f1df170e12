package com.bratetix.commonapp.module.setting.switchhelper;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * Saves the user's 1v1 switch with its price, and the hide-welcome switch, as profile fields
 * (v5/users/save: onetoone_on, onetoone_money, yinshen). The accepted state is posted as
 * OneToOneData or WelcomeHideData.
 */
public class OtoSwitchHelper {
    final Application application;

    public OtoSwitchHelper(Application application) {
        this.application = application;
    }

    public void setOneToOne(BaseActivity activity, boolean on, String price) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("onetoone_on", on ? "1" : "0");
        params.add("onetoone_money", price);
        OneToOneData data = new OneToOneData();
        data.isOn = on;
        data.price = price;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/users/save?", params, new SwitchCallback(activity, data));
    }

    public void setWelcomeHide(BaseActivity activity, boolean on) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("yinshen", on ? "1" : "0");
        WelcomeHideData data = new WelcomeHideData();
        data.isOn = on;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/users/save?", params, new SwitchCallback(activity, data));
    }
}
