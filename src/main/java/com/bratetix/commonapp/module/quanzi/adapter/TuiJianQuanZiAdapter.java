/*
 * Supplies BaseRecyclerAdapter with the row view, the holder and the binding for each TagItem,
 * showing only its name.
 */
package com.bratetix.commonapp.module.quanzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Shows the names of the recommended circles.
 */
public class TuiJianQuanZiAdapter extends BaseRecyclerAdapter<TuiJianQuanZiAdapter.TagHolder, TagItem> {

    public TuiJianQuanZiAdapter(Context context, ArrayList<TagItem> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Passing parent with false takes the layout params from the list without attaching the
        // row, which the RecyclerView does itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_tuijian_quanzi, parent, false);
    }

    @Override
    protected TagHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new TagHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(TagHolder holder, int position) {
        // Only the name is shown, and the item at this position must not be null.
        holder.nameView.setText(getItem(position).name);
    }

    /**
     * Static, so holders keep no reference to the adapter; the TextView is looked up once per
     * holder, not on every bind.
     */
    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        TagHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
