/*
 * Uses the presenter's canBuyItem only as a pending flag: what gets posted is the freshly parsed
 * IfCanBuyItem, not that field.
 */
package com.bratetix.commonapp.module.attention;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.course.IfCanBuyItem;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;

/**
 * Posts the answer of v5/is/buy whatever its code; the screen reads the code and message.
 */
class CanBuyCallback extends lib.okhttp.simple.SimpleCallback {
    final CoursePresenter presenter;

    CanBuyCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            IfCanBuyItem item = new Gson().fromJson(result, IfCanBuyItem.class);
            // A null api_code posts nothing and keeps the request pending; with a request pending,
            // an empty body gives a null item whose exception goes to the parse-error handler.
            if (presenter.canBuyItem != null && item.getApi_code() != null) {
                presenter.canBuyItem = null;
                EventBus.getDefault().post(item);
            }
        } catch (Exception e) {
            HttpUtil.getInstance(presenter.application).handleParseError(message, result);
        }
    }
}
