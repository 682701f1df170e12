/*
 * Wraps a private RecyclerView adapter over the record list and fills it page by page. After
 * setItems, setRecyclerView and setCallback, init builds the adapter; loadData then merges each
 * page into the list and may append a null row. Binding that null row calls the load-more
 * listener, and loadMoreRequested keeps it to one call until the next loadData clears the flag.
 */
package com.bratetix.commonapp.module.record.oto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse.OtoLogItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;

/**
 * Shows the one-to-one call records in the RecyclerView. A null item at the end stands for the next page:
 * binding it asks the load-more listener once per page.
 */
public class OtoRecordAdapter {
    private final Activity activity;
    private ArrayList<OtoLogItem> list;
    private MyRecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;
    private ItemAdapter adapter;
    /**
     * Set on the first bind of the null row and cleared by loadData, so scrolling past the row
     * again does not start a second request for the same page.
     */
    private boolean loadMoreRequested;

    public OtoRecordAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<OtoLogItem> list) {
        this.list = list;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCallback(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Needs list and recyclerView set first; loadData uses the adapter made here, so it must only
     * run after init.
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
    public void loadData(PullLayout pullLayout, ArrayList<OtoLogItem> items, int page, int pageSize, int pageStart, ArrayList<OtoLogItem> data) {
        // Example with pageStart 1 and pageSize 20: page 1 clears the list and adds its 20 rows,
        // then a null row if OtoRecordLoader.isPageFull reports it full; page 2 first drops that
        // null row, then appends its rows after the 20.
        if (page == pageStart) {
            items.clear();
        } else if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
        }
        // A null or empty page, including a failed request, adds nothing; on a later page the null
        // row is already gone, so loading stops there.
        if (!ListUtil.isEmptyOrNull(data)) {
            items.addAll(data);
            if (OtoRecordLoader.isPageFull(items, pageSize)) {
                items.add(null);
            }
        }
        loadMoreRequested = false;
        adapter.notifyDataSetChanged();
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;

        ItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * An inner class so binding can read loadMoreRequested and loadMoreListener of the outer
     * object.
     */
    private class ItemAdapter extends BaseRecyclerAdapter<ItemHolder, OtoLogItem> {

        ItemAdapter(Context context, ArrayList<OtoLogItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_record_adapter, parent, false);
        }

        @Override
        protected ItemHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ItemHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(ItemHolder holder, int position) {
            OtoLogItem item = getItem(position);
            if (item != null) {
                holder.nameView.setText(item.user == null ? "" : item.user.nickname);
                // addtime is multiplied by 1000L, so the product is a long: 90 becomes 90000
                // before it is formatted as MM-dd HH:mm.
                holder.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), item.addtime * 1000L, "MM-dd HH:mm"));
            } else {
                // The null row shows blank text, since a recycled holder may still hold a record's
                // name and time.
                holder.nameView.setText("");
                holder.timeView.setText("");
                if (!loadMoreRequested && loadMoreListener != null) {
                    loadMoreRequested = true;
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
