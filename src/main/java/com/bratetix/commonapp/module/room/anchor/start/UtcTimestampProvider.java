/*
 * Supplies the web layer's time sign: the current UTC time in milliseconds, as a decimal string,
 * signed with HttpUtil.signKey through HttpUtil.sign. The sign is computed fresh on each call.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.tbs.listener.WebEventListener;

import lib.util.DateUtil;

class UtcTimestampProvider extends WebEventListener {

    final StartShowActivity activity;

    UtcTimestampProvider(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTimeSign() {
        String sign = HttpUtil.sign(String.valueOf(DateUtil.getCurrentUtcMS()), HttpUtil.signKey);
        return sign;
    }
}
