/*
 * Binds EmptyData rows into one shared layout. Each row is sized to the RecyclerView's current
 * height, and its text, its image and an outside emptyView are switched by the row's type. The
 * setters only store values, which take effect at the next bind.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * Shows a list's one empty row: a loading text for EmptyData type 0, the empty picture and text for
 * type 1. A tap on the row goes to the click listener (to load again).
 */
public class EmptyDataAdapter extends BaseRecyclerAdapter<EmptyDataAdapter.EmptyViewHolder, EmptyData> {
    private CommonClickListener clickListener;
    private MyRecyclerView recyclerView;
    private View emptyView;
    private Bitmap placeholder;
    private int listType;
    private int pageSize;

    public EmptyDataAdapter(Context context, ArrayList<EmptyData> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.adapter_empty_data, parent, false);
    }

    @Override
    protected EmptyViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new EmptyViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(EmptyViewHolder holder, int position) {
        EmptyData data = getItem(position);
        // Before layout the list height is 0 and the row keeps its layout height; after layout a
        // 1200-pixel list gives a 1200-pixel row.
        if (recyclerView != null && recyclerView.getHeight() > 0) {
            holder.itemView.getLayoutParams().height = recyclerView.getHeight();
        }
        if (emptyView != null) {
            // emptyView lives outside the list and follows the bound row: shown for type 1, hidden
            // otherwise.
            emptyView.setVisibility(data.type == 1 ? View.VISIBLE : View.GONE);
        }
        // Any type other than 1, not only 0, shows the loading text with the image hidden.
        holder.textView.setText(data.type == 1 ? R.string.common_list_empty : R.string.common_list_loading);
        holder.imageView.setVisibility(data.type == 1 ? View.VISIBLE : View.GONE);
        // Without a placeholder the image keeps whatever the layout or an earlier bind put there.
        if (placeholder != null) {
            holder.imageView.setImageBitmap(placeholder);
        }
        // A null listener removes any listener set by an earlier bind.
        holder.itemView.setOnClickListener(clickListener);
    }

    public void setClickListener(CommonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView textView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_empty);
            textView = itemView.findViewById(R.id.tv_empty);
        }
    }
}
