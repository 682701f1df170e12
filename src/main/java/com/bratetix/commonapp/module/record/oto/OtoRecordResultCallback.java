/*
 * Writes into the OtoRecordListData owned by its loader rather than a new object, so each post
 * carries whatever hashCode that object holds.
 */
package com.bratetix.commonapp.module.record.oto;

import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the loader's OtoRecordListData with the page of records, or with a null list when the
 * request failed or the reply was not "200".
 */
class OtoRecordResultCallback extends SimpleCallback {
    final OtoRecordLoader loader;

    OtoRecordResultCallback(OtoRecordLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        // Reset first, so a code other than "200" or a parse error posts a null list instead of
        // the previous page.
        loader.listData.list = null;
        try {
            OtoLogListResponse response = new Gson().fromJson(jsonstr, OtoLogListResponse.class);
            if ("200".equals(response.getApi_code())) {
                loader.listData.list = response.data;
            }
        } catch (Exception ex) {
            // After the parse error is reported the post below still happens, so the screen always
            // hears back.
            HttpUtil.getInstance(loader.application).handleParseError(call, jsonstr);
        }
        EventBus.getDefault().post(loader.listData);
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        loader.listData.list = null;
        EventBus.getDefault().post(loader.listData);
    }
}
