/*
 * Holds the views of one group cell, looking each one up by id once when the holder is created, so
 * binding does not search the view tree again.
 */
package com.bratetix.commonapp.module.hot.tiku.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.StatusView;

public class TiKuGroupViewHolder extends RecyclerView.ViewHolder {

    public CoverIconsView coverIconsView;
    public RelativeLayout coverLayout;
    public ImageView coverImage;
    public StatusView statusView;
    public ImageView iconImage;
    public TextView nameText;
    public TextView titleText;
    public RelativeLayout userLayout;
    public TextView subscribeText;
    public View bottomSpace;
    public View rightSpace;
    public View leftSpace;
    public View topSpace;
    public View nullBackground;
    public AttrConstraintLayout attrLayout;

    public TiKuGroupViewHolder(View itemView) {
        // findViewById returns null for any id the inflated layout lacks, such as in the loading
        // footer layout. For that reason the adapter null-checks the optional views before using
        // them.
        super(itemView);
        coverIconsView = itemView.findViewById(R.id.coverIconsView);
        coverLayout = itemView.findViewById(R.id.coverRL);
        coverImage = itemView.findViewById(R.id.iv_cover);
        statusView = itemView.findViewById(R.id.statusView);
        iconImage = itemView.findViewById(R.id.iv_icon);
        nameText = itemView.findViewById(R.id.tv_name);
        titleText = itemView.findViewById(R.id.tv_title);
        userLayout = itemView.findViewById(R.id.userRL);
        subscribeText = itemView.findViewById(R.id.tv_subscribe);
        attrLayout = itemView.findViewById(R.id.attrCL);
        bottomSpace = itemView.findViewById(R.id.v_bottom_space);
        rightSpace = itemView.findViewById(R.id.v_right_space);
        leftSpace = itemView.findViewById(R.id.v_left_space);
        topSpace = itemView.findViewById(R.id.v_top_space);
        nullBackground = itemView.findViewById(R.id.iv_null_bg);
    }
}
