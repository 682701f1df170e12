/*
 * Drives the family list through an inner ItemAdapter. Callers set the list, the RecyclerView and
 * the load-more listener, then call init. After that, onRefreshDone merges each loaded page and
 * redraws. The loadMoreRequested flag is shared by both classes: ItemAdapter sets it when it asks
 * for a page, and onRefreshDone clears it.
 */
package com.bratetix.commonapp.module.clan.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.router.clan.ClanManager;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * Shows the family list in the RecyclerView. A null item at the end stands for the next page:
 * binding it asks the load-more listener once per page.
 */
public class JiaZuListAdapter {
    private final Activity activity;
    private int viewType;
    private ArrayList<JiaZuItem> list;
    private MyRecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;
    private ItemAdapter adapter;
    private boolean loadMoreRequested;

    public JiaZuListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setList(ArrayList<JiaZuItem> list) {
        this.list = list;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * setList and setRecyclerView must come first, since both are read here; onRefreshDone needs
     * the adapter built here.
     */
    public void init() {
        adapter = new ItemAdapter(activity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The first page replaces the items; a later page replaces the placeholder. A full page gets a
     * new placeholder.
     */
    public void onRefreshDone(PullLayout pullLayout, ArrayList<JiaZuItem> items, int page, int pageSize, int pageStart, ArrayList<JiaZuItem> data) {
        // With pageStart 1: page 1 clears the list, so a refresh drops the old rows, while page 2
        // on [f1..f20, null] first removes the null and then adds.
        if (page == pageStart) {
            items.clear();
        } else if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
        }
        // A null or empty page adds nothing; on a later page the end marker is then gone, so no
        // further load is asked.
        if (!ListUtil.isEmptyOrNull(data)) {
            items.addAll(data);
            // Whether to append the end marker is decided on the whole merged list, not on data
            // alone.
            if (ClanManager.isEvenlyDivisible(items, pageSize)) {
                items.add(null);
            }
        }
        // Cleared even when nothing was added, so the next bind of an end marker can ask again.
        loadMoreRequested = false;
        adapter.notifyDataSetChanged();
        // pullLayout may be null, and then the list is only redrawn.
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * An inner class, so binding can read and set loadMoreRequested and loadMoreListener on the
     * outer object.
     */
    private class ItemAdapter extends BaseRecyclerAdapter<ItemHolder, JiaZuItem> {

        ItemAdapter(Context context, ArrayList<JiaZuItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_jiazu_list_adapter, parent, false);
        }

        @Override
        protected ItemHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ItemHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(ItemHolder holder, int position) {
            JiaZuItem item = getItem(position);
            if (item != null) {
                holder.nameView.setText(item.name);
            } else {
                // All rows share one view type, so this holder may have shown a family before;
                // clearing the name keeps that name off the end row.
                holder.nameView.setText("");
                if (!loadMoreRequested && loadMoreListener != null) {
                    loadMoreRequested = true;
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
