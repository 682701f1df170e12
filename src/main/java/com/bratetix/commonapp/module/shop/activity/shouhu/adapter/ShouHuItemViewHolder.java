/*
 * Caches the subviews of a guard option cell, looked up once by id when the holder is built.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class ShouHuItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView priceView;
    public TextView extraView;
    public ImageView bgView;
    public TextView unitView;
    public RelativeLayout itemLayout;

    public ShouHuItemViewHolder(View itemView) {
        super(itemView);
        // Both option adapters use several of these fields without null checks, so their layouts
        // must include the ids they read.
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        priceView = itemView.findViewById(R.id.tv_price);
        extraView = itemView.findViewById(R.id.tv_extra);
        bgView = (ImageView) itemView.findViewById(R.id.iv_bg);
        unitView = itemView.findViewById(R.id.tv_unit);
        itemLayout = itemView.findViewById(R.id.itemRL);
    }
}
