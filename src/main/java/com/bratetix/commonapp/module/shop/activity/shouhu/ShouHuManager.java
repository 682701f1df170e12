/*
 * Starts the guard-related HTTP requests and holds the state their callbacks share: the
 * application for HttpUtil, the activity used for progress and toasts, and three result objects.
 * Each result object is created once, then reused for every request and posted on EventBus.
 * buyGuardInRoom and loadGuardInfo overwrite activity, so a reply in flight reports to whichever
 * activity made the latest such call. loadShouHuList leaves activity untouched because its
 * callback never reads it.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.router.ToastHelper;
import com.bratetix.commonapp.module.shop.activity.shouhu.event.GetGuardInfoEvent;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class ShouHuManager extends ToastHelper {
    public Application application;
    ShouHuBuyListData buyListData;
    ShouHuBuyResult buyResult;
    GetGuardInfoEvent guardInfoEvent;
    BaseActivity activity;

    public ShouHuManager(Application application) {
        this.application = application;
    }

    public void loadShouHuList(String roomnumber) {
        if (buyListData == null) {
            buyListData = new ShouHuBuyListData();
        }
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomnumber);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/vip/guard?", params, new ShouHuListCallback(this));
    }

    public void buyGuard(BaseActivity activity, String anchor_userid, String type, String guard) {
        buyGuardInRoom(activity, anchor_userid, type, guard, null);
    }

    public void buyGuardInRoom(BaseActivity activity, String anchor_userid, String type, String guard, String inroom) {
        this.activity = activity;
        // Reused across purchases; BuyGuardCallback posts this same instance on success.
        if (buyResult == null) {
            buyResult = new ShouHuBuyResult();
        }
        RequestParam params = new HttpUtil.RequestParams();

        params.add("guard_userid", anchor_userid);
        params.add("type", type);
        // Optional fields are sent only when non-empty, so buyGuard, which passes null for inroom,
        // omits it.
        if (!StringUtil.isEmptyOrNull(inroom)) {
            params.add("inroom",inroom);
        }
        if (!StringUtil.isEmptyOrNull(guard)) {
            params.add("guard", guard);
        }
        this.activity.showProgress();
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "ajax/buy_guard.php?", params, new BuyGuardCallback(this));
    }

    public void loadGuardInfo(BaseActivity activity, String roomnumber) {
        this.activity = activity;
        if (guardInfoEvent == null) {
            guardInfoEvent = new GetGuardInfoEvent();
        }
        // Clears data left on the reused event by an earlier request, since failures post nothing
        // to replace it.
        guardInfoEvent.data = null;// 每次先为空
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomnumber);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/guard/info?", params, new GuardInfoCallback(this));
    }


}
