/*
 * Holds the title view of a group header row, looked up by id once when the holder is created.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * The letter header above a group of friends.
 */
public class FriendGroupHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public FriendGroupHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
    }
}
