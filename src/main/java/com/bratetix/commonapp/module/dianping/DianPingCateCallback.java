/*
 * Handles the category list reply for SelectDianPingCateActivity. On success it parses the JSON,
 * replaces the activity's cateList and posts the activity's tagListData on EventBus, so the
 * activity's subscriber builds the tag rows. Failures and non-200 codes are reported through the
 * activity's own methods.
 */
package com.bratetix.commonapp.module.dianping;

import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.SimpleCallback;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class DianPingCateCallback extends SimpleCallback {
    final SelectDianPingCateActivity activity;

    DianPingCateCallback(SelectDianPingCateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage filed, Throwable reason) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage successed, String result) {
        try {
            DianPingCateResponse o = new Gson().fromJson(result, DianPingCateResponse.class);
            if (o.getApi_code().equals("200")) {
                ArrayList<MingShiCateItem> dataResponse = o.data;
                // A missing or empty list leaves cateList untouched and posts nothing, so no tags
                // are built.
                if (dataResponse == null || dataResponse.size() == 0) {
                    return;
                }
                activity.cateList.clear();
                activity.cateList.addAll(dataResponse);
                EventBus.getDefault().post(activity.tagListData);
            } else {
                activity.showToast(o.getApi_msg());
            }
        } catch (Exception e) {
            // Also catches a null parsed object or a null api code, which fail on the calls above.
            activity.showParseException();
        }
    }
}
