/*
 * Tracks a publish request for a PublishManager. While data moves, it shows a percentage after the
 * owner's pendingText; when the reply arrives, it handles it like the other publish callbacks. On
 * api_code "200" it posts AddDynamicData tagged with eventHashCode, toasting and finishing only
 * when verifyApply is off, and the progress is dismissed on every reply.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

// 发布进度回调
class PublishProgressCallback extends HttpListener {
    final PublishManager owner;

    PublishProgressCallback(PublishManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        owner.activity.dismissProgress();
        owner.activity.showNetException();
    }

    @Override
    public void onProgress(long progress, long max, boolean done) {
        // The percentage is a float: 512 of 2048 gives 25.0, and 1 of 3 gives 33.33 followed by
        // more digits.
        float vv = ((float) progress) / max * 100;
        String s = String.valueOf(vv);
        // Float text uses E notation for values below 0.001 (such as 1.0E-4), which BigDecimal
        // rewrites as plain digits such as 0.00010.
        if (s.indexOf('E') >= 0) {
            s = new BigDecimal(s).toPlainString();
        }
        // At most five characters are kept: 33.333... becomes 33.33, 100.0 fits exactly, and
        // 0.00010 becomes 0.000.
        if (s.length() > 5) {
            s = s.substring(0, 5);
        }
        owner.activity.showProgress(owner.pendingText + " " + s + "%");
    }

    @Override
    public void onSuccess(CallMessage message, String t) {
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(t, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                if (!owner.verifyApply) {
                    owner.activity.showToast(responseResult.getApi_msg());
                }
                AddDynamicData data = new AddDynamicData();
                data.hashCode = owner.eventHashCode;
                EventBus.getDefault().post(data);
                if (!owner.verifyApply) {
                    owner.activity.finish();
                }

            } else {
                owner.activity.showToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseException();
            HttpUtil.getInstance(owner.application).handleParseError(message, t);
        }
        // Dismissed after the try/catch, so every reply, including a parse error, clears the
        // progress text.
        owner.activity.dismissProgress();
    }
}
