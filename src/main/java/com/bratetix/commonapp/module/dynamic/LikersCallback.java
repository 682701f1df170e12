/*
 * Loads a dynamic's likers, writes a count and at most three users into the presenter's shared
 * likersData, and posts that object on EventBus. Every outcome posts once. A network failure, a
 * non-200 code, an empty liker list and a parse error all reset likers to null and likenum to "0".
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.LikeItem;
import com.bratetix.commonapp.pojo.dynamic.LikeListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.ListUtil;

class LikersCallback extends SimpleCallback {
    final DynamicActionManager presenter;

    LikersCallback(DynamicActionManager dynamicActionManager) {
        this.presenter = dynamicActionManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.likersData.likers = null;
        this.presenter.likersData.likenum = "0";
        EventBus.getDefault().post(this.presenter.likersData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            LikeListResponse likeListResponse = new Gson().fromJson(result, LikeListResponse.class);
            if (likeListResponse.getApi_code().equals("200")) {
                // likenum takes the server's number, which can be larger than the number of users
                // kept below.
                this.presenter.likersData.likenum = likeListResponse.number;
                ArrayList<LikeItem> arrayList = likeListResponse.likepeople;
                if (ListUtil.isEmptyOrNull(arrayList)) {
                    this.presenter.likersData.likers = null;
                    // An empty or null liker list replaces the server's number with "0".
                    this.presenter.likersData.likenum = "0";
                } else {
                    ArrayList<User> arrayList2 = new ArrayList<>();
                    int size = arrayList.size();
                    // Caps the preview at three. Five likers keep the first three users and two
                    // likers keep both, while likenum still holds the server's count.
                    if (size >= 3) {
                        size = 3;
                    }
                    for (int i = 0; i < size; i++) {
                        // Only the nested user of each LikeItem is kept.
                        arrayList2.add(arrayList.get(i).user);
                    }
                    this.presenter.likersData.likers = arrayList2;
                }
            } else {
                this.presenter.likersData.likers = null;
                this.presenter.likersData.likenum = "0";
            }
        } catch (Exception e) {
            this.presenter.likersData.likers = null;
            this.presenter.likersData.likenum = "0";
            HttpUtil.getInstance(this.presenter.context).handleParseError(callMessage, result);
        }
        // Posted after the try, so parse failures also reach subscribers.
        EventBus.getDefault().post(this.presenter.likersData);
    }
}
