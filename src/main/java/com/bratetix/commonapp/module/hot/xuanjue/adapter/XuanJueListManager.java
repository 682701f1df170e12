/*
 * Switches a recycler view between an empty-state adapter and a list adapter for XuanJueItem rows,
 * and merges paged load results into a list the caller owns. Callers set the recycler view,
 * listeners, page type, cover bitmap and empty view, then call initAdapters, which builds both
 * adapters and the layout manager and reads those values once. onLoadResult clears or extends the
 * caller's list, appends a null footer item when more pages may follow, and rebinds through
 * showItems and bindAdapter. The empty adapter's data is a one-element list that is replaced by
 * EmptyData(1) whenever the items are empty.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class XuanJueListManager {
    private Activity activity;
    private MyRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private XuanJueAdapter listAdapter;
    private ArrayList<XuanJueItem> items;
    /**
     * Holds one entry from construction on, so the empty adapter always has a row to show.
     */
    private ArrayList<EmptyData> emptyDataList;
    private EmptyDataAdapter emptyAdapter;
    private Bitmap coverBitmap;
    private LoadMoreListener listener;
    private CommonClickListener headerListener;
    private int pageType = 0;

    /**
     * Values for currentType, which records which adapter the recycler view currently holds.
     */
    private final int typeEmpty = 0;
    private final int typeList = 1;
    private int currentType = typeEmpty;
    private View emptyView;


    public XuanJueListManager(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * Picks the adapter from the current items, using the adapters and layout manager that
     * initAdapters created. Empty or null items re-attach the empty adapter on every call.
     * Non-empty items attach the list adapter only when the view is not already showing it, so
     * repeated calls during paging do not re-attach it.
     */
    private void bindAdapter() {
        if (recyclerView == null) {
            return;
        }
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentType = typeEmpty;
        } else {
            if (currentType != typeList) {
                listAdapter.setContainerView(recyclerView);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentType = typeList;
        }
    }

    public void setPageType(int type) {
        this.pageType = type;
        if (pageType == 103) {
            pendingRefresh = true;
        }
        pendingRefresh = false;
    }

    /**
     * Rebinds, then refreshes whichever adapter is now attached; for empty items the placeholder
     * entry is first swapped for EmptyData(1). Any exception is swallowed, so a failure here never
     * reaches the caller.
     */
    public void notifyDataChanged() {
        try {
            bindAdapter();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView rvs) {
        this.recyclerView = rvs;
    }

    /**
     * Only stores the reference; the view is not refreshed until notifyDataChanged.
     */
    public void setItems(ArrayList<XuanJueItem> items) {
        this.items = items;
    }

    /**
     * Applies the bitmap at once if the empty adapter exists; otherwise initAdapters applies the
     * stored value later.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        coverBitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(coverBitmap);
        }
    }

    /**
     * Must follow the setters for listeners, page type and items, because their current values are
     * read here once; the list adapter gets the items reference as it is at this moment.
     */
    public void initAdapters() {

        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setClickListener(headerListener);
        emptyAdapter.setListType(pageType);
        emptyAdapter.setPlaceholder(coverBitmap);

        listAdapter = new XuanJueAdapter(activity, items);
        listAdapter.setLoadMoreListener(listener);

        listAdapter.setActivity(activity);

        listAdapter.setListType(pageType);

        layoutManager = new LinearLayoutManager(activity);

        bindAdapter();
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHeaderListener(CommonClickListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setEmptyView(View view) {
        emptyView = view;
    }

    /**
     * Replaces the items field with list and rebinds. When canpull is true a null is appended to
     * the list itself, so the caller's list (fromItems in onLoadResult) carries the footer too.
     * The load-more request flag is reset to false before the refresh.
     */
    private void showItems(ArrayList<XuanJueItem> list, boolean canpull) {
        this.items = list;
        bindAdapter();
        if (ListUtil.isEmptyOrNull(items)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canpull) {
                // a null item stands for the load-more footer
                items.add(null);
            }
            listAdapter.setLoadMoreRequested(false);
            listAdapter.notifyDataSetChanged();
        }
    }


    private boolean pendingRefresh = false;

    /**
     * Same as the seven-argument form with an offset of 0.
     */
    public void onLoadResult(PullLayout pl, ArrayList<XuanJueItem> fromItems, int page, int pagesize, int pagezeroindex, ArrayList<XuanJueItem> data) {
        onLoadResult(pl, fromItems, page, pagesize, pagezeroindex, data, 0);
    }

    public void onLoadResult(PullLayout pl, ArrayList<XuanJueItem> fromItems, int page, int pagesize, int pagezeroindex, ArrayList<XuanJueItem> data, int porp) {
        // Without a recycler view the pull is still finished and nothing else changes.
        if (recyclerView == null) {
            if (pl != null) {
                pl.finishPull();
            }
            return;
        }
        // A page equal to pagezeroindex is a first page, so earlier results are dropped; any other
        // page first removes a trailing null footer left by the previous showItems. Example: with
        // pagezeroindex 1, page 2 and fromItems [a, b, null], the null is dropped and data [c]
        // gives [a, b, c].
        if (page == pagezeroindex) {
            fromItems.clear();
        } else {
            int index = fromItems.size() - 1;
            XuanJueItem item = fromItems.get(index);
            if (item == null) {
                fromItems.remove(index);
            }
        }
        // With new data, foot pulling is turned off and isFullPageWithOffset decides whether a
        // footer row is added. With no data, that same test sets the pull-foot flag instead and no
        // footer row is added. porp goes straight to isFullPageWithOffset as the offset.
        if (!ListUtil.isEmptyOrNull(data)) {
            pl.setCanPullFoot(false);
            fromItems.addAll(data);
            showItems(fromItems, XuanJuePresenter.isFullPageWithOffset(fromItems, pagesize, porp));
        } else {
            pl.setCanPullFoot(XuanJuePresenter.isFullPageWithOffset(fromItems, pagesize, porp));
            showItems(fromItems, false);
        }
        pl.finishPull();
    }
}
