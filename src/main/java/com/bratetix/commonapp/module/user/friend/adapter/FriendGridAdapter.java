package com.bratetix.commonapp.module.user.friend.adapter;

import android.content.Context;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.util.ArrayList;

/**
 * The user rows of FriendListAdapter laid out in a grid of spanCount columns.
 */
public class FriendGridAdapter extends FriendListAdapter {
    private int spanCount;

    public FriendGridAdapter(Context context, ArrayList<FanFavItem> list) {
        super(context, list);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
