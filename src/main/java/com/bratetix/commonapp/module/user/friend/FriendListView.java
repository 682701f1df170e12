/*
 * Shows a friend list in one RecyclerView by swapping between a placeholder adapter for no items,
 * a grid adapter and a list adapter. The list adapter is FriendIndexAdapter for view types 21 and
 * 19 and FriendListAdapter otherwise. Setters store the views, listeners, background, view type
 * and items, and initAdapters builds every adapter from them, so it must come after the setters.
 * onPageLoaded merges pages into the caller's list and may append a null load-more slot, which
 * FriendSpanSizeLookup widens to a full grid row.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.friend.adapter.FriendGridAdapter;
import com.bratetix.commonapp.module.user.friend.adapter.FriendIndexAdapter;
import com.bratetix.commonapp.module.user.friend.adapter.FriendListAdapter;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class FriendListView {
    /**
     * Package-private so FriendSpanSizeLookup can read it; it may end with a null load-more slot.
     */
    ArrayList<FanFavItem> items;
    private Activity activity;
    private FriendListAdapter fanAdapter;
    private EmptyDataAdapter emptyAdapter;
    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerView recyclerView;
    private FriendGridAdapter gridAdapter;
    private FriendIndexAdapter compactAdapter;
    private Bitmap background;
    /**
     * In list mode, 21 and 19 select the compact index adapter; the default 14 uses
     * FriendListAdapter.
     */
    private int viewType = 14;
    private boolean gridMode = false;
    /**
     * Number of grid columns, and also the span that a null slot takes in FriendSpanSizeLookup.
     */
    int spanCount = 2;
    private GridLayoutManager gridLayoutManager;
    private LoadMoreListener itemListener;
    private CommonClickListener longClickListener;
    private ArrayList<EmptyData> emptyList;
    private View emptyView;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    /**
     * Records which adapter is attached; starting at STATE_EMPTY means the first non-empty refresh
     * always attaches a list or grid adapter.
     */
    private int state = STATE_EMPTY;

    public FriendListView(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        emptyList.add(new EmptyData());
    }

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new FriendSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * The empty branch re-attaches the placeholder on every call, while the grid and list branches
     * attach only when coming from another state, leaving an adapter that is already attached in
     * place.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = STATE_EMPTY;
        } else {
            if (gridMode) {
                if (state != STATE_GRID) {
                    gridAdapter.setAnchorView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                state = STATE_GRID;
            } else {
                if (state != STATE_LIST) {
                    if (viewType == 21 || viewType == 19) {
                        compactAdapter.setAnchorView(recyclerView);
                    } else {
                        fanAdapter.setAnchorView(recyclerView);
                    }
                    recyclerView.setLayoutManager(linearLayoutManager);
                    if (viewType == 21 || viewType == 19) {
                        recyclerView.setAdapter(compactAdapter);
                    } else {
                        recyclerView.setAdapter(fanAdapter);
                    }
                }
                state = STATE_LIST;
            }
        }
    }

    /**
     * Any exception is swallowed, so a call made before initAdapters, when the adapters are still
     * null, does nothing.
     */
    public void notifyDataChanged() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(items)) {
                // The list holds one entry: the constructor's EmptyData() is replaced by
                // EmptyData(1) once a refresh finds no items.
                emptyList.clear();
                emptyList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                if (viewType == 21 || viewType == 19) {
                    compactAdapter.notifyDataSetChanged();
                } else {
                    fanAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        if (this.viewType == 14) {
            this.gridMode = false;
        } else {
            this.gridMode = false;
        }
    }

    public void setItems(ArrayList<FanFavItem> items) {
        this.items = items;
    }

    /**
     * Before initAdapters the bitmap is only stored; initAdapters then applies it to the
     * placeholder adapter.
     */
    public void setBackground(Bitmap background) {
        this.background = background;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(background);
        }
    }

    /**
     * Each adapter gets the items list held at this moment, so setItems, the listeners, background
     * and view type must be set first. The long-click listener goes only to the empty adapter, and
     * the load-more listener only to the grid adapter and FriendListAdapter.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setClickListener(longClickListener);
        emptyAdapter.setListType(viewType);
        emptyAdapter.setPlaceholder(background);

        gridAdapter = new FriendGridAdapter(activity, items);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(itemListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setListType(viewType);

        fanAdapter = new FriendListAdapter(activity, items);
        fanAdapter.setLoadMoreListener(itemListener);
        fanAdapter.setActivity(activity);
        fanAdapter.setListType(viewType);

        compactAdapter = new FriendIndexAdapter(activity, items);
        compactAdapter.setActivity(activity);
        compactAdapter.setChatType(viewType);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);

        updateLayout();
    }

    /**
     * 切换模式
     */
    public void toggleGridMode() {
        // Does not notify the adapters; with no items the placeholder stays, and the chosen mode
        // applies once items arrive.
        gridMode = !gridMode;
        updateLayout();
    }

    public void setItemListener(LoadMoreListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setLongClickListener(CommonClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * When loadMore is true, a null is appended to this same list, which the caller also holds, as
     * a load-more slot. The grid adapter and FriendListAdapter have their load-more request flag
     * cleared, while the compact adapter is only notified.
     */
    private void updateItems(ArrayList<FanFavItem> items, boolean loadMore) {
        this.items = items;
        updateLayout();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (loadMore) {
                //末尾添加空项作为加载更多占位
                this.items.add(null);
            }

            if (gridMode) {
                gridAdapter.setLoadMoreRequested(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                if (viewType == 21 || viewType == 19) {
                    compactAdapter.notifyDataSetChanged();
                } else {
                    fanAdapter.setLoadMoreRequested(false);
                    fanAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * -1 means a full refresh; if the list has become empty, the placeholder is refreshed instead
     * of the given position.
     */
    public void notifyItemChanged(int position) {
        if (position == -1) {
            notifyDataChanged();
        } else {
            try {
                updateLayout();
                if (ListUtil.isEmptyOrNull(items)) {
                    emptyList.clear();
                    emptyList.add(new EmptyData(1));
                    emptyAdapter.notifyDataSetChanged();
                } else if (gridMode) {
                    gridAdapter.notifyItemChanged(position);
                } else {
                    if (viewType == 21 || viewType == 19) {
                        compactAdapter.notifyItemChanged(position);
                    } else {
                        fanAdapter.notifyItemChanged(position);
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Merges one page into items, the caller's list. Trace at pageSize 20: a first page of 20
     * clears the list, adds 20 and appends a null slot because the page is full. A next page of 5
     * removes that slot and adds 5, and at 25 items appends none. pullLayout may be null.
     */
    public void onPageLoaded(PullLayout pullLayout, ArrayList<FanFavItem> items, int pageIndex, int pageSize, int firstPage, ArrayList<FanFavItem> data) {
        if (pageIndex == firstPage) {
            items.clear();
        } else {
            // Drops the null slot that updateItems appended after the previous full page.
            int size = items.size() - 1; //移除最后一个预添加的位置
            if (items.get(size) == null) {
                items.remove(size);
            }
        }

        // While pages bring data the footer pull stays off; an empty page turns it back on only if
        // the list already ends on a page boundary.
        if (!ListUtil.isEmptyOrNull(data)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            items.addAll(data);
            updateItems(items, FriendListLoader.isPageFull(items, pageSize));
        } else {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(FriendListLoader.isPageFull(items, pageSize));
            }
            updateItems(items, false);

        }

        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }
}
