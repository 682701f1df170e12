/*
 * Picks what one recycler view shows for a list of live items. An empty or null list gets the
 * empty-state adapter on a linear layout. Otherwise, the list type decides between the grid
 * adapter, on a grid or staggered layout, and the linear-list adapter. Callers first set the list
 * type, items, recycler view, listeners and options, then call initAdapters, which builds all
 * adapters and layout managers from those values and installs one of them. onPageLoaded merges
 * each loaded page into the shared item list, pads it with placeholder items, and marks a full
 * page with a trailing null entry before refreshing the active adapter. HotSpanSizeLookup reads
 * liveItems, spanCount and listType directly on each call.
 */
package com.bratetix.commonapp.module.hot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.adapter.HotLiveAdapter;
import com.bratetix.commonapp.module.hot.adapter.HotLiveAdapter2;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.ListUtil;

public class HotListManager {

    // ========== 章节01 字段定义 ==========

    private Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private LoadMoreListener clickListener;
    private CommonClickListener itemListener;
    /**
     * Read by HotSpanSizeLookup on each call. updateItems replaces this reference with the list it
     * is given and may append placeholder items and a trailing null footer entry to it.
     */
    ArrayList<LiveItem> liveItems;
    private EmptyDataAdapter emptyAdapter;
    private HotLiveAdapter2 listAdapter;
    private HotLiveAdapter gridAdapter;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private MyRecyclerView recyclerView;

    /**
     * Always holds exactly one entry: a default EmptyData at first, replaced by EmptyData(1)
     * whenever a refresh finds the live list empty.
     */
    private ArrayList<EmptyData> emptyDataList;

    private View emptyView;
    private Bitmap bannerBitmap;

    /**
     * Besides choosing grid or list in setListType, a few values have their own handling. 28 never
     * shows the empty state, 29 uses the staggered layout, 10 lets header items span a row, and 94
     * makes the linear layout horizontal.
     */
    int listType = 0;
    private boolean useGrid = false;
    private boolean autoMeasure = false;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanLookup;

    /**
     * Column count for both grid layout managers and the grid adapter. It defaults to 2 and is
     * flipped between 2 and 3 by toggleSpanCount.
     */
    int spanCount = 2;
    /**
     * Minimum list length that updateItems pads to with placeholder items. It is also handed to
     * the grid adapter in initAdapters.
     */
    private int placeholderCount = 0;

    private final int modeNone = 0;
    private final int modeSingle = 1;
    private final int modeDouble = 2;
    /**
     * Records which adapter is installed, so applyAdapter swaps adapters only when the mode
     * changes. Setting modeNone forces the next call to reinstall.
     */
    private int currentState = modeNone;

    // ========== 章节02 构造函数 ==========

    public HotListManager(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    // ========== 章节03 初始化与布局 ==========

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanLookup() {
        // Created once, so the grid managers built in initAdapters and in toggleSpanCount share
        // one lookup bound to this manager.
        if (spanLookup == null) {
            spanLookup = new HotSpanSizeLookup(this);
        }
        return spanLookup;
    }

    /**
     * Needs initAdapters to have run, since it uses the adapters and layout managers built there.
     * It does nothing until a recycler view is set.
     */
    private void applyAdapter() {
        if (recyclerView == null) {
            return;
        }
        if (ListUtil.isEmptyOrNull(liveItems)) {
            // For list type 28, an empty list leaves whatever adapter is already installed in
            // place.
            if (listType == 28) {
                return;
            }
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            // The empty branch reinstalls on every call and drops to modeNone, so the next
            // non-empty call reinstalls the grid or list adapter too.
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = modeNone;
        } else if (useGrid) {
            // Skips setLayoutManager and setAdapter when the grid is already installed, so a plain
            // data refresh does not replace the adapter.
            if (currentState != modeDouble) {
                gridAdapter.setListView(recyclerView);
                if (listType == 29) {
                    recyclerView.setLayoutManager(staggeredLayoutManager);
                } else {
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                recyclerView.setAdapter(gridAdapter);
            }
            currentState = modeDouble;
        } else {
            if (currentState != modeSingle) {
                listAdapter.setListView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentState = modeSingle;
        }
    }

    public void enableAutoMeasure() {
        autoMeasure = true;
    }

    /**
     * Must be called before initAdapters, which passes listType and spanCount to the adapters.
     * Every listed type turns on the grid. Type 36 gets 3 columns, 78 keeps the current spanCount,
     * and the rest get 2. Any other value selects the linear list; for example, 72 gives a
     * 2-column grid and 5 gives the list.
     */
    public void setListType(int type) {
        this.listType = type;
        if (listType == 1) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 4) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 2) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 10) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 26) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 29) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 0 || listType == 77) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 39) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 36) {
            useGrid = true;
            spanCount = 3;
        } else if (listType == 61) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 65) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 72) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 73) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 78) {
            // No spanCount assignment here, so type 78 uses whatever column count was set before.
            useGrid = true;
        } else if (listType == 28) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 95) {
            useGrid = true;
            spanCount = 2;
        } else if (listType == 103) {
            useGrid = true;
            spanCount = 2;
        } else {
            useGrid = false;
        }
    }

    public void setPlaceholderCount(int count) {
        this.placeholderCount = count;
    }

    // ========== 章节04 数据绑定 ==========

    public void notifyDataChanged() {
        try {
            applyAdapter();
            if (ListUtil.isEmptyOrNull(liveItems)) {
                if (listType == 28) {
                    return;
                }
                // The empty adapter's single entry becomes EmptyData(1) before that adapter is
                // told to redraw.
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (useGrid) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds all three adapters and both grid managers from the current settings, then installs
     * one. Later calls to setListType, setPlaceholderCount or the listener setters do not reach
     * the adapters already built. setBannerBitmap and toggleSpanCount do.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setClickListener(itemListener);
        emptyAdapter.setListType(listType);
        emptyAdapter.setPlaceholder(bannerBitmap);

        gridAdapter = new HotLiveAdapter(activity, liveItems);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreCallback(clickListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setListType(listType);
        gridAdapter.setFixedItemCount(placeholderCount);

        listAdapter = new HotLiveAdapter2(activity, liveItems);
        listAdapter.setCallback(clickListener);
        listAdapter.setActivity(activity);
        listAdapter.setListType(listType);

        // enableAutoMeasure must be called before initAdapters to take effect here.
        if (autoMeasure) {
            gridLayoutManager = new AutoMeasureGrideLayoutManager(activity, spanCount);
        } else {
            gridLayoutManager = new GridLayoutManager(activity, spanCount);
        }
        gridLayoutManager.setSpanSizeLookup(getSpanLookup());

        // orientation 1: vertical
        staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);

        // List type 94 lays the linear list out horizontally; every other type scrolls vertically.
        if (listType == 94) {
            // orientation 0: horizontal
            linearLayoutManager = new LinearLayoutManager(activity, 0, false);
        } else {
            linearLayoutManager = new LinearLayoutManager(activity);
        }
        // The recycler view must already be set, or this install is skipped until the next
        // refresh.
        applyAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLiveItems(ArrayList<LiveItem> liveItems) {
        this.liveItems = liveItems;
    }

    public void setBannerBitmap(Bitmap bannerBitmap) {
        // Stored for initAdapters, and also pushed straight to the empty adapter if it already
        // exists.
        this.bannerBitmap = bannerBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(bannerBitmap);
        }
    }

    // ========== 章节06 交互事件 ==========

    public void toggleSpanCount() {
        if (spanCount == 3) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        this.currentState = modeNone;
        if (autoMeasure) {
            gridLayoutManager = new AutoMeasureGrideLayoutManager(activity, spanCount);
        } else {
            gridLayoutManager = new GridLayoutManager(activity, spanCount);
        }
        gridLayoutManager.setSpanSizeLookup(getSpanLookup());
        // orientation 1: vertical
        staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);
        gridAdapter.setSpanCountAndReset(spanCount);
        applyAdapter();
    }

    public void setClickListener(LoadMoreListener loadMoreListener) {
        this.clickListener = loadMoreListener;
    }

    public void setItemListener(CommonClickListener commonClickListener) {
        this.itemListener = commonClickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    // ========== 章节07 工具方法 ==========

    private void updateItems(ArrayList<LiveItem> items, boolean addBottom) {
        this.liveItems = items;
        if (this.placeholderCount > this.liveItems.size()) {
            int realCount = this.liveItems.size();
            // Only indices from realCount up to placeholderCount - 1 add an item, so exactly
            // placeholderCount - realCount placeholders are appended.
            for (int i = 0; i < this.placeholderCount; i++) {
                if (i >= realCount) {
                    LiveItem item = new LiveItem();
                    item.isNullItem = true;
                    this.liveItems.add(item);
                }
            }
        }
        applyAdapter();
        if (ListUtil.isEmptyOrNull(this.liveItems)) {
            if (listType == 28) {
                return;
            }
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            // The null entry acts as a footer row: HotSpanSizeLookup gives it the full width, and
            // onPageLoaded strips it before appending the next page.
            if (addBottom) {
                this.liveItems.add(null);
            }
            if (useGrid) {
                // The end flags are cleared before notifying, so the adapters can report reaching
                // the end again for the new data.
                gridAdapter.setEndReached(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setEndNotified(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    // ========== 章节08 分页加载 ==========

    public void onPageLoaded(PullLayout pulllayout, ArrayList<LiveItem> target, int pageIndex, int pageSize, int startIndex, ArrayList<LiveItem> newItems) {
        // Same as the full overload with a placeholder offset of 0.
        onPageLoaded(pulllayout, target, pageIndex, pageSize, startIndex, newItems, 0);
    }

    /**
     * With no recycler view set, it only ends the pull gesture. When pageIndex equals startIndex,
     * the list is cleared first; for example, page 0 with start 0 discards old rows. A later page
     * instead drops the trailing null footer, so new items follow the last real one.
     */
    public void onPageLoaded(PullLayout pulllayout, ArrayList<LiveItem> target, int pageIndex, int pageSize, int startIndex, ArrayList<LiveItem> newItems, int placeholderOffset) {
        if (recyclerView == null) {
            if (pulllayout != null) {
                pulllayout.finishPull();
            }
            return;
        }
        if (pageIndex == startIndex) {
            target.clear();
        } else {
            int lastPos = target.size() - 1;
            LiveItem last = target.get(lastPos);
            if (last == null) {
                target.remove(lastPos);
            }
        }
        if (!ListUtil.isEmptyOrNull(newItems)) {
            if (pulllayout != null) {
                // Footer pulling is switched off when items arrive. Whether a footer entry follows
                // depends on LiveListLoader.isFullPage for the merged list.
                pulllayout.setCanPullFoot(false);
            }
            target.addAll(newItems);
            updateItems(target, LiveListLoader.isFullPage(target, pageSize, placeholderOffset));
        } else {
            if (pulllayout != null) {
                // With no new items, footer pulling stays enabled only if isFullPage reports the
                // list as full, and no footer entry is added.
                pulllayout.setCanPullFoot(LiveListLoader.isFullPage(target, pageSize, placeholderOffset));
            }
            updateItems(target, false);
        }
        if (pulllayout != null) {
            // The pull gesture is always ended, whether or not the page had items.
            pulllayout.finishPull();
        }
    }
}
