package com.bratetix.commonapp.module.course;

import com.google.gson.Gson;
import com.bratetix.commonapp.event.CommentZanResultEvent;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.CallMessage;

/**
 * Handles the like response. Only api code "200" posts the like's event, and any other code shows
 * the server message.
 */
class CommentZanCallback extends lib.okhttp.simple.SimpleCallback {
    final CommentManager owner;
    final BaseActivity activity;
    final CommentZanResultEvent event;

    CommentZanCallback(CommentManager owner, BaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
        this.event = owner.zanEvent;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        super.onFailure(message, exception);
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        super.onSuccess(message, s);
        try {
            ResponseResult result = new Gson().fromJson(s, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                // The event of this like, whose hashCode holds the position it was sent for.
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            } else {
                activity.showToast(result.getApi_msg());
            }

        } catch (Exception e) {
            // A body that parses to null or lacks api_code also throws and ends up here.
            activity.showParseException();
            HttpUtil.getInstance(owner.application).handleParseError(message, s);
        }
    }
}
