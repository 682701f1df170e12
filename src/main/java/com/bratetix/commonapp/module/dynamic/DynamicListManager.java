/*
 * Switches a MyRecyclerView between an empty-state adapter, a linear DynamicAdapter and a
 * DynamicGridAdapter. The choice depends on whether the item list is empty and on grid mode, and
 * paged results are fed into that list. Callers set the view, listeners, items and list type, then
 * call init, which builds or reconfigures the adapters and layout managers and installs one.
 * loadPage, refresh and toggleGridMode reuse them afterwards. A trailing null entry in the item
 * list marks that another page can be loaded.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.adapter.DynamicAdapter;
import com.bratetix.commonapp.module.dynamic.adapter.DynamicGridAdapter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class DynamicListManager {

    private Activity activity;
    /**
     * Items handed to both item adapters; replaced by setItems and by updateItems, and while it is
     * null or empty the empty-state adapter is shown instead.
     */
    ArrayList<DynamicItem> dynamicItems;
    private MyRecyclerView listView;
    private CommonClickListener emptyListener;
    /**
     * Read only in init, where it goes to the list adapter's setHideUpdateNum, so a change takes
     * effect on the next init.
     */
    private boolean loading;
    private EmptyDataAdapter emptyAdapter;
    /**
     * Backing list of the empty-state adapter; it always holds exactly one entry, replaced by
     * EmptyData(1) whenever an empty list is refreshed or loaded.
     */
    private ArrayList<EmptyData> emptyItems;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private int listType = 7;
    private DynamicAdapter listAdapter;
    private DynamicGridAdapter gridAdapter;
    private boolean footerEnabled = false;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private boolean gridMode = false;
    /**
     * Column count for the grid adapter and for the grid layout manager when it is first created;
     * every grid list type sets it to 2.
     */
    int spanCount = 2;
    private LoadMoreListener itemListener;
    private View emptyView;
    private DynamicActionManager pageHelper;
    private Bitmap placeholderBitmap;


    public DynamicListManager(Activity activity) {
        this.activity = activity;
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }


    /**
     * Creates the span-size lookup once, bound to this manager, and returns that same instance on
     * later calls.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new DynamicSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * Tracks which adapter is installed so the grid and list adapters are only reattached when the
     * mode actually changes.
     */
    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeGrid = 2;

    private int currentMode = modeEmpty;

    /**
     * The empty-state adapter is reinstalled on every call and resets currentMode, so the next
     * non-empty update reattaches an item adapter. For example, list → empty → list reattaches
     * listAdapter, while list → list leaves it in place. init must have created the adapters and
     * layout managers first.
     */
    private void updateAdapter() {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            emptyAdapter.setRecyclerView(listView);
            emptyAdapter.setEmptyView(emptyView);
            listView.setLayoutManager(linearLayoutManager);
            listView.setAdapter(emptyAdapter);
            currentMode = modeEmpty;
        } else {
            if (gridMode) {
                if (currentMode != modeGrid) {
                    gridAdapter.setRecyclerView(listView);
                    listView.setLayoutManager(gridLayoutManager);
                    listView.setAdapter(gridAdapter);
                }
                currentMode = modeGrid;
            } else {
                if (currentMode != modeList) {
                    listAdapter.setHeaderView(listView);
                    listView.setLayoutManager(linearLayoutManager);
                    listView.setAdapter(listAdapter);
                }
                currentMode = modeList;
            }
        }
    }

    /**
     * Reinstalls the matching adapter and notifies only that one; any exception thrown by these
     * steps is caught and dropped.
     */
    public void refresh() {
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(dynamicItems)) {
                emptyItems.clear();
                emptyItems.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {

        }
    }


    /**
     * Types 8, 67, 38, 68 and 91 turn grid mode on with two columns; 7 and every other value turn
     * it off and leave spanCount unchanged. Adapters only see the new type after init runs again.
     */
    public void setListType(int listType) {
        this.listType = listType;
        if (this.listType == 7) {
            gridMode = false;
        } else if (this.listType == 8) {
            gridMode = true;
            spanCount = 2;
        } else if (this.listType == 67) {
            gridMode = true;
            spanCount = 2;
        } else if (this.listType == 38) {
            gridMode = true;
            spanCount = 2;
        } else if (this.listType == 68) {
            gridMode = true;
            spanCount = 2;
        } else if (this.listType == 91) {
            gridMode = true;
            spanCount = 2;
        } else {
            gridMode = false;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    /**
     * Adapters and layout managers are created on the first call and reused later, but listeners,
     * list type, placeholder, span count and footer flag are reapplied on every call. Adapters are
     * built with whatever dynamicItems holds at that moment, so setItems belongs before the first
     * init. setRecyclerView must also come first because updateAdapter uses the view.
     */
    public void init() {
        if (emptyAdapter == null) {
            emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        }
        emptyAdapter.setClickListener(emptyListener);
        emptyAdapter.setListType(listType);
        emptyAdapter.setPlaceholder(placeholderBitmap);

        if (gridAdapter == null) {
            gridAdapter = new DynamicGridAdapter(activity, dynamicItems);
        }
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(itemListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setActionManager(pageHelper);
        gridAdapter.setListType(listType);
        gridAdapter.setLoading(footerEnabled);

        if (listAdapter == null) {
            listAdapter = new DynamicAdapter(activity, dynamicItems);
        }
        listAdapter.setLoadMoreListener(itemListener);
        listAdapter.setActivity(activity);
        listAdapter.setHideUpdateNum(loading);
        listAdapter.setActionManager(pageHelper);
        listAdapter.setListType(listType);
        listAdapter.setLoading(footerEnabled);

        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(activity, spanCount);
        }
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(activity);
        }
        updateAdapter();
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    public void setRecyclerView(MyRecyclerView listView) {
        this.listView = listView;
    }

    public void setItems(ArrayList<DynamicItem> items) {
        dynamicItems = items;

    }

    /**
     * Kept for the next init and pushed straight to the empty-state adapter if it already exists.
     */
    public void setPlaceholder(Bitmap emptyBitmap) {
        this.placeholderBitmap = emptyBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(emptyBitmap);
        }
    }

    public void setPageHelper(DynamicActionManager pageHelper) {
        this.pageHelper = pageHelper;
    }


    /**
     * Flips grid mode and reinstalls the matching adapter without changing the list type or span
     * count.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateAdapter();
    }

    public void setItemListener(LoadMoreListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setEmptyListener(CommonClickListener emptyListener) {
        this.emptyListener = emptyListener;
    }


    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * When scrollBottom is true a null is appended as the last item. The active adapter's
     * load-more flag is also cleared so it can request the next page again.
     */
    private void updateItems(ArrayList<DynamicItem> datas,
                             boolean scrollBottom) {
        this.dynamicItems = datas;
        updateAdapter();
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (scrollBottom) {
                this.dynamicItems.add(null);
            }
            if (gridMode) {
                gridAdapter.setLoadMoreTriggered(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadMoreTriggered(false);
                listAdapter.notifyDataSetChanged();
            }

        }
    }

    public void loadPage(PullLayout pullLayout, ArrayList<DynamicItem> dynamicItems, int loadMorepage, int onePageSize, int nextPage, ArrayList<DynamicItem> datas) {
        loadPage(pullLayout, dynamicItems, loadMorepage, onePageSize, nextPage, datas, 0);
    }

    /**
     * When loadMorepage equals nextPage the list is cleared first; for example, 1 and 1 starts
     * over. Otherwise the trailing null from the previous page is removed before new items are
     * added, which assumes the list already holds earlier pages. With no new data, the pull footer
     * follows canLoadMore and nothing is appended. With data, the pull footer is disabled and
     * canLoadMore decides whether a new trailing null is added. A null pullLayout skips every pull
     * call.
     */
    public void loadPage(PullLayout pullLayout, ArrayList<DynamicItem> dynamicItems, int loadMorepage, int onePageSize, int nextPage, ArrayList<DynamicItem> datas, int goodsNum) {
        if (loadMorepage == nextPage) {
            dynamicItems.clear();
        } else {
            int lastIndex = dynamicItems.size() - 1;
            if (dynamicItems.get(lastIndex) == null) {
                dynamicItems.remove(lastIndex);
            }
        }
        if (ListUtil.isEmptyOrNull(datas)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(DynamicActionManager.canLoadMore(dynamicItems, onePageSize, goodsNum));
            }
            updateItems(dynamicItems, false);
        } else {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            dynamicItems.addAll(datas);
            updateItems(dynamicItems, DynamicActionManager.canLoadMore(dynamicItems, onePageSize, goodsNum));
        }
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }

}
