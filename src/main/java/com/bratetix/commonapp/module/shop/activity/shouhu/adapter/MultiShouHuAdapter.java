/*
 * Shows a list of guard options, each half the screen width, with its name marked selected
 * according to the item's selected flag. Tapping an item passes its position to the
 * ItemSelectListener. The adapter itself never changes selected, so the listener must update the
 * data and refresh for the highlight to move.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;

import java.util.ArrayList;

import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import lib.util.DisplayUtil;

public class MultiShouHuAdapter extends BaseRecyclerAdapter<ShouHuItemViewHolder, ShouHuItem> {
    public MultiShouHuAdapter(Context context, ArrayList<ShouHuItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_multishouhu_list, viewGroup, false);
    }

    private ItemSelectListener listener;

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected ShouHuItemViewHolder createViewHolder(ViewGroup viewGroup, View convertView, int viewType) {
        return new ShouHuItemViewHolder(convertView);
    }

    @Override
    protected void afterBindViewHolder(ShouHuItemViewHolder viewHolder, int position) {
        // The width is recomputed from the screen on every bind; for example, a 1080-pixel screen
        // gives 540 per item.
        int itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
        viewHolder.itemView.getLayoutParams().width = itemWidth;
        ShouHuItem item = getItem(position);
        // nameView is used without a null check, so the item layout must contain tv_name.
        viewHolder.nameView.setText(item.name);

        viewHolder.nameView.setSelected(item.selected);
        // The position is captured at bind time, so a click reports the index the item had when it
        // was last bound.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(position, item));
    }

    private class ItemClickListener implements View.OnClickListener {

        private ShouHuItem item;
        private int position;

        public ItemClickListener(int position, ShouHuItem item) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }
    }
}
