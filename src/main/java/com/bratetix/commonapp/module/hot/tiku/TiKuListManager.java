/*
 * Drives a MyRecyclerView that shows TiKuGroupItem groups either as a list or as a grid, and falls
 * back to an EmptyDataAdapter when there are no items. Callers set the view, listeners, fill count
 * and start index, then call init, which builds the three adapters and two layout managers once
 * and installs one of them through updateAdapter. updatePage and updatePageWithIndex merge each
 * fetched page into the caller's list, pad it to fillCount with placeholder items, append a null
 * footer when more pages may follow, and end the pull gesture. toggleGrid swaps between the two
 * layouts on the same data.
 */
package com.bratetix.commonapp.module.hot.tiku;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.tiku.adapter.TiKuGroupAdapter;
import com.bratetix.commonapp.pojo.tiku.TiKuGroupItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TiKuListManager {

    private Activity activity;
    private ArrayList<EmptyData> emptyDataList;
    private MyRecyclerView recyclerView;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private EmptyDataAdapter emptyAdapter;
    private TiKuGroupAdapter gridAdapter;
    private TiKuGroupAdapter linearAdapter;
    private ArrayList<TiKuGroupItem> groupItems;
    private CommonClickListener emptyListener;
    private LoadMoreListener loadListener;
    private View emptyView;
    private Bitmap coverBitmap;
    private int startIndex = 0;
    private int fillCount = 0;
    private boolean useGrid = false;
    private int spanCount = 2;
    /**
     * Records which adapter is installed (modeEmpty, modeNormal or modeGrid), so updateAdapter
     * only swaps adapters when the target mode changes.
     */
    private int currentMode;
    private final int modeEmpty = 0;
    private final int modeNormal = 1;
    private final int modeGrid = 2;
    private boolean autoMeasure = false;

    public TiKuListManager(Activity activity) {
        this.currentMode = modeEmpty;
        this.activity = activity;
        this.emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * Picks the adapter for the current data: the empty adapter whenever ListUtil reports the list
     * empty or null, otherwise the grid or linear adapter according to useGrid. The empty branch
     * reinstalls on every call, while the other two reinstall only when currentMode differs. It
     * dereferences the adapters and layout managers, so init must have run first; with no recycler
     * view set it does nothing.
     */
    private void updateAdapter() {
        if (recyclerView == null) {
            return;
        }

        if (ListUtil.isEmptyOrNull(groupItems)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = modeEmpty;
        } else {
            if (useGrid) {
                if (currentMode != modeGrid) {
                    gridAdapter.setRecyclerView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentMode = modeGrid;
            } else {
                if (currentMode != modeNormal) {
                    linearAdapter.setRecyclerView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(linearAdapter);
                }
                currentMode = modeNormal;
            }
        }
    }

    /**
     * Besides storing the index, which init passes to emptyAdapter.setListType, this switches the
     * manager to a two-column grid. Call it before init so the grid adapter and grid layout
     * manager receive that span count.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        this.useGrid = true;
        this.spanCount = 2;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    /**
     * Re-selects the adapter and notifies the active one. On empty data the entry in emptyDataList
     * is first replaced by EmptyData(1). Any exception is logged and swallowed, so a failed
     * refresh does not propagate to the caller.
     */
    public void refresh() {
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(groupItems)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (useGrid) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    linearAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Log.w("TiKuListManager", "refresh failed", e);
        }
    }

    /**
     * This only takes effect if it is called before init, because init is where the grid layout
     * manager is chosen.
     */
    public void enableAutoMeasure() {
        this.autoMeasure = true;
    }

    /**
     * Every setter value is read at this point, so the listener, cover, fill count, start index
     * and item setters must run first. A later setLoadListener or setEmptyListener call does not
     * reach the adapters already built here.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setClickListener(emptyListener);
        emptyAdapter.setListType(startIndex);
        emptyAdapter.setPlaceholder(coverBitmap);
        gridAdapter = new TiKuGroupAdapter(activity, groupItems);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadListener(loadListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setFixedItemCount(fillCount);
        linearAdapter = new TiKuGroupAdapter(activity, groupItems);
        linearAdapter.setLoadListener(loadListener);
        linearAdapter.setActivity(activity);
        if (autoMeasure) {
            gridLayoutManager = new AutoMeasureGrideLayoutManager(activity, spanCount);
        } else {
            gridLayoutManager = new GridLayoutManager(activity, spanCount);
        }
        linearLayoutManager = new LinearLayoutManager(activity);
        updateAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setGroupItems(ArrayList<TiKuGroupItem> groupItems) {
        this.groupItems = groupItems;
    }

    /**
     * Unlike the other setters, this also pushes the bitmap into an empty adapter that has already
     * been built.
     */
    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(coverBitmap);
        }
    }

    /**
     * Flips the layout without notifying any adapter. updateAdapter then installs the other
     * adapter on the same items, unless the list is empty.
     */
    public void toggleGrid() {
        useGrid = !useGrid;
        updateAdapter();
    }

    public void setLoadListener(LoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setEmptyListener(CommonClickListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Stores the list, which must be non-null and is mutated in place, and pads it with isNullItem
     * placeholders until it holds fillCount entries. For example, fillCount 6 with 4 fetched items
     * adds two placeholders at positions 4 and 5. When needLoadMore is set, a null loading footer
     * is appended after the padding. The active adapter's loading flag is then cleared so that
     * footer can trigger the next load.
     */
    private void applyGroupItems(ArrayList<TiKuGroupItem> groupItems, boolean needLoadMore) {
        this.groupItems = groupItems;
        //确保最少itemCount
        if (fillCount > this.groupItems.size()) {
            int currentSize = this.groupItems.size();
            for (int i = 0; i < fillCount; i++) {
                if (i >= currentSize) {
                    TiKuGroupItem item = new TiKuGroupItem();
                    item.isNullItem = true;
                    this.groupItems.add(item);
                }
            }
        }

        updateAdapter();

        // After padding, the list can only be empty here if fillCount is 0 and nothing was
        // fetched.
        if (ListUtil.isEmptyOrNull(this.groupItems)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (needLoadMore) {
                this.groupItems.add(null);
            }

            if (useGrid) {
                gridAdapter.setLoading(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setLoading(false);
                linearAdapter.notifyDataSetChanged();
            }

        }

    }

    public void updatePage(PullLayout pullLayout, ArrayList<TiKuGroupItem> groupItems, int pageNum, int pageSize, int requestPageNo, ArrayList<TiKuGroupItem> rlist) {
        updatePageWithIndex(pullLayout, groupItems, pageNum, pageSize, requestPageNo, rlist, 0);
    }


    /**
     * Merges the page rlist into groupItems. When pageNum equals requestPageNo the call is treated
     * as a first page and the list is cleared. On later pages the trailing null footer from the
     * previous load is removed first, which requires the list to be non-empty. The index argument
     * goes only to TiKuGroupRequester.isFullPage, together with pageSize.
     */
    public void updatePageWithIndex(PullLayout pullLayout, ArrayList<TiKuGroupItem> groupItems, int pageNum, int pageSize, int requestPageNo, ArrayList<TiKuGroupItem> rlist, int index) {
        // Without a view nothing is merged; the pull gesture is only ended. From here on,
        // pullLayout must be non-null.
        if (recyclerView == null) {
            if (pullLayout != null) {
                pullLayout.finishPull();
            }
            return;
        }

        if (pageNum == requestPageNo) {
            groupItems.clear();
        } else {
            //删除最后的null
            int index2 = groupItems.size() - 1;
            TiKuGroupItem item = groupItems.get(index2);
            if (item == null) {
                groupItems.remove(index2);
            }
        }

        // An empty page appends nothing and adds no footer, and footer pulling stays enabled only
        // if isFullPage holds for the existing list. A non-empty page disables footer pulling and
        // instead appends the null footer when isFullPage holds, so further pages are requested
        // through the adapter.
        if (ListUtil.isEmptyOrNull(rlist)) {
            pullLayout.setCanPullFoot(TiKuGroupRequester.isFullPage(groupItems, pageSize, index));
            applyGroupItems(groupItems, false);
        } else {
            pullLayout.setCanPullFoot(false);
            groupItems.addAll(rlist);
            applyGroupItems(groupItems, TiKuGroupRequester.isFullPage(groupItems, pageSize, index));
        }

        //刷新完成
        pullLayout.finishPull();
    }

}
