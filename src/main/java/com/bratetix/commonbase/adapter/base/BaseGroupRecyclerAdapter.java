/*
 * Shows a data list with a group header row inserted wherever getHeaderString changes from one
 * item to the next. getItemCount rebuilds the row map on each call, and getItemViewType and
 * onBindViewHolder read that map. They therefore use the rows as built by the latest getItemCount
 * call. Group rows are bound through onBindHeaderViewHolder and item rows through
 * afterBindViewHolder, both with the data index.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * List grouped by getHeaderString: a group row is shown before each item whose key differs from
 * the item before it. The position given to the subclass is always the index in the data list.
 */
public abstract class BaseGroupRecyclerAdapter<GH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_ITEM = 0;

    private final Context context;
    private final ArrayList<T> datas;
    // One entry per row: the data index, or -(index + 1) for the group row before that item.
    private final ArrayList<Integer> rows = new ArrayList<>();

    public BaseGroupRecyclerAdapter(Context context, ArrayList<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public abstract View createGroupItemView(ViewGroup parent, int viewType);

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract String getHeaderString(int position);

    protected abstract GH createGroupHolder(ViewGroup parent, View view, int itemType);

    protected abstract VH createViewHolder(ViewGroup parent, View view, int itemType);

    protected abstract void afterBindViewHolder(VH holder, int position);

    public abstract void onBindHeaderViewHolder(GH holder, int position);

    @Override
    public int getItemCount() {
        // The map is rebuilt from scratch so that rows from earlier data cannot linger after the
        // list changes.
        rows.clear();
        String lastKey = null;
        int size = datas == null ? 0 : datas.size();
        for (int i = 0; i < size; i++) {
            String key = getHeaderString(i);
            // The i == 0 test gives the first item a header even though lastKey is still null.
            // Example with keys A, A, B: rows become -1, 0, 1, -3, 2, five rows in all.
            if (i == 0 || !key.equals(lastKey)) {
                rows.add(-(i + 1));
            }
            rows.add(i);
            lastKey = key;
        }
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only group rows are stored as negative numbers, so the sign alone decides the view type.
        return rows.get(position) < 0 ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return createGroupHolder(parent, createGroupItemView(parent, viewType), viewType);
        }
        return createViewHolder(parent, createItemView(parent, viewType), viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int row = rows.get(position);
        if (row < 0) {
            // Decodes -(index + 1) back to the data index, so row -3 gives 3 - 1 = 2, the item the
            // header precedes. The casts rely on onCreateViewHolder having built a GH for
            // TYPE_GROUP and a VH otherwise.
            onBindHeaderViewHolder((GH) holder, -row - 1);
        } else {
            afterBindViewHolder((VH) holder, row);
        }
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return datas.get(position);
    }
}
