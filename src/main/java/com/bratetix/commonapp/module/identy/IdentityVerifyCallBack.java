/*
 * Handles the reply to IdentityPresenter.submitUserVerify and reports upload progress while the
 * request runs. Progress appears only when the presenter flagged the request as carrying a file,
 * and the presenter's progressText is used as its prefix. A "200" reply marks the shared
 * identityStatus as not coming from the ali flow and posts it on the EventBus.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import java.math.BigDecimal;

class IdentityVerifyCallBack extends SimpleCallback {
    final IdentityPresenter presenter;

    IdentityVerifyCallBack(IdentityPresenter identityPresenter) {
        this.presenter = identityPresenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.activity.dismissProgress();
        this.presenter.activity.showNetException();
    }

    @Override
    public void onProgress(long current, long total, boolean finished) {
        // submitUserVerify creates identityStatus and sets showProgress before the request starts,
        // so this read relies on that order.
        if (this.presenter.identityStatus.showProgress) {
            String valueOf = String.valueOf((((float) current) / ((float) total)) * 100.0f);
            // Very small ratios print in exponent form. For example, 1.0E-4 becomes 0.00010 here
            // and then 0.000 after the cut below.
            if (valueOf.indexOf('E') >= 0) {
                valueOf = new BigDecimal(valueOf).toPlainString();
            }
            // At most five characters are kept; for example, 1 of 3 gives about 33.33333, which
            // shows as 33.33.
            if (valueOf.length() > 5) {
                valueOf = valueOf.substring(0, 5);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(this.presenter.progressText);
            sb.append(" ");
            sb.append(valueOf);
            sb.append("%");
            this.presenter.activity.showProgress(sb.toString());
        }
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        this.presenter.activity.dismissProgress();
        try {
            ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                // The same object is posted with isAli true by notifyIdentityResult, so this field
                // separates the two sources.
                this.presenter.identityStatus.isAli = false;
                EventBus.getDefault().post(this.presenter.identityStatus);
                return;
            }
            this.presenter.activity.showToast(responseResult.getApi_msg());
        } catch (Exception e) {
            this.presenter.activity.showParseException();
            HttpUtil.getInstance(this.presenter.appContext).handleParseError(callMessage, s);
        }
    }
}
