/*
 * Requests the recharge list through HttpUtil with no parameters and, when the reply's api_code is
 * "200", turns its data object into BalanceListData, stamps it with the value set through
 * setHashCode and posts it on EventBus. The stamp lets the screen that asked pick out its own
 * result.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the recharge list (v5/charge/list) and posts it as BalanceListData.
 */
public class BalanceHelper {

    private final Application application;
    private int hashCode;

    public BalanceHelper(Application application) {
        this.application = application;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void loadBalance() {
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/charge/list?", new HttpUtil.RequestParams(), new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    // Any other code ends quietly with no event posted.
                    if (!"200".equals(reply.get("api_code").getAsString())) {
                        return;
                    }
                    BalanceListData data = new Gson().fromJson(reply.get("data"), BalanceListData.class);
                    data.hashCode = hashCode;
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(callMessage, result);
                }
            }
        });
    }
}
