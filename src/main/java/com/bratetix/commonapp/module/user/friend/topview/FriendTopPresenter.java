package com.bratetix.commonapp.module.user.friend.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.FriendTopDefaults;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the friend list tabs (follows, fans, companies) and posts them as FriendTopData; the tab
 * marked defaulton starts selected.
 */
public class FriendTopPresenter {
    private final Application application;
    private final Activity activity;

    public FriendTopPresenter(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public void loadTopItems() {
        FriendTopData data = new FriendTopData();
        data.items = FriendTopDefaults.buildFanFavCompanyList(activity.getResources()).data;
        for (int i = 0; i < data.items.size(); i++) {
            data.items.get(i).selected = "1".equals(data.items.get(i).defaulton);
        }
        EventBus.getDefault().post(data);
    }
}
