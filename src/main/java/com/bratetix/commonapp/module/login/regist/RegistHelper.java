/*
 * Validates the registration form, then starts the register request. Its RegistCallback posts the
 * outcome through postStatus, the same method used for the form errors.
 */
package com.bratetix.commonapp.module.login.regist;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.HttpUtil.RequestParams;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Checks the registration form and sends it to v5/users/register; progress comes back as
 * RegistData. A new account's token is cached at once.
 */
public class RegistHelper {
    final Application application;
    /**
     * One instance is reused for every post, so subscribers receive a shared object. Its msg is
     * written only by the callback, just before status 3.
     */
    final RegistData registData = new RegistData();

    public RegistHelper(Application application) {
        this.application = application;
    }

    /**
     * Checks stop at the first failure, in this order: mobile (5), code (7), password (8), then
     * mismatch (6). For example, password "abd" with confirm "abc" posts 6, and a null
     * confirmPassword also counts as a mismatch.
     */
    public void regist(String mobile, String code, String password, String confirmPassword, String recommend) {
        if (StringUtil.isEmptyOrNull(mobile)) {
            postStatus(5);
            return;
        }
        if (StringUtil.isEmptyOrNull(code)) {
            postStatus(7);
            return;
        }
        if (StringUtil.isEmptyOrNull(password)) {
            postStatus(8);
            return;
        }
        if (!password.equals(confirmPassword)) {
            postStatus(6);
            return;
        }
        RequestParam params = new RequestParams();
        params.add("mobile", mobile);
        params.add("code", code);
        params.add("password", password);
        if (!StringUtil.isEmptyOrNull(recommend)) {
            params.add("tuijianren", recommend);
        }
        // Status 0 is posted only after validation passes, right before the request starts.
        postStatus(0);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/users/register?", params, new RegistCallback(this));
    }

    final void postStatus(int status) {
        registData.status = status;
        EventBus.getDefault().post(registData);
    }
}
