/*
 * Binds a list of Gift items to grid cells. The base adapter asks createItemView for a cell, which
 * is inflated from item_usergift without being attached to the parent. createViewHolder wraps that
 * cell in a UserGiftViewHolder. afterBindViewHolder then fills the holder's image and name from
 * the gift at that position.
 */
package com.bratetix.commonapp.module.user.activity.usergift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Grid cells of a user's gifts: the gift's image and name.
 */
public class UserGiftAdapter extends BaseRecyclerAdapter<UserGiftViewHolder, Gift> {

    public UserGiftAdapter(Context context, ArrayList<Gift> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_usergift, parent, false);
    }

    @Override
    protected UserGiftViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserGiftViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(UserGiftViewHolder holder, int position) {
        Gift gift = getItem(position);
        // The gift's giftimage value is turned into a full URL by ApiConfig before ImageLoader
        // loads it into the cell's image view.
        ImageLoader.loadImage(getContext(), holder.giftImageView, ApiConfig.getImageUrl(gift.giftimage));
        holder.nameView.setText(gift.giftname);
    }
}
