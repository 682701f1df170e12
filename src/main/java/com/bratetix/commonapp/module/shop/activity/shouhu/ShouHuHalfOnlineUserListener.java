/*
 * Keeps a reference to ShouHuListHalfActivity but overrides nothing, so it behaves exactly like
 * the base OnlineUserListener.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

class ShouHuHalfOnlineUserListener extends OnlineUserListener {
    final ShouHuListHalfActivity activity;

    ShouHuHalfOnlineUserListener(ShouHuListHalfActivity shouHuListHalfActivity) {

        this.activity = shouHuListHalfActivity;
    }


}
