/*
 * Shows guard items in one MyRecyclerView as a grid, a linear list or a single empty placeholder,
 * swapping adapter and layout manager as the data and grid flag change. Callers inject the view,
 * items, listeners, bitmap, footer, empty view and page size, then call createAdapters, which the
 * refresh and notify paths rely on. loadPage appends each page into the caller's list, keeping a
 * trailing null as a marker that another page may follow.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.GuardGridAdapter;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.GuardListAdapter;
import com.bratetix.commonapp.module.shop.activity.shouhu.pojo.GuardItemInfo;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ShouHuListController {

    /**
     * States compared in refreshLayout to skip rebinding when the layout kind is unchanged.
     */
    private final int emptyState = 0;
    private final int linearState = 1;
    private final int gridState = 2;
    private Activity activity;
    private EmptyDataAdapter emptyAdapter;
    private GuardGridAdapter gridAdapter;
    private GuardListAdapter linearAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<EmptyData> emptyData;
    private MyRecyclerView recyclerView;

    /**
     * May end with a null load-more marker added by refreshGuardItems.
     */
    private ArrayList<GuardItemInfo> guardItems;

    /**
     * Read by the adapters only in createAdapters, so set it before that call.
     */
    private int pageSize = 25;

    private boolean gridEnabled = false;
    private Bitmap bitmap;
    private OnlineUserListener onlineUserListener;
    private LoadMoreListener guardClickListener;

    private int spanCount = 4;

    private int currentState = emptyState;// 当前布局的状态
    private CommonClickListener footerAdapter;
    private View emptyView;

    /**
     * Seeds one default EmptyData so the empty adapter has a row before any load.
     */
    public ShouHuListController(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * The empty branch rebinds on every call, the others only on a state change, so going from
     * empty to data always rebinds.
     */
    private void refreshLayout() {
        if (ListUtil.isEmptyOrNull(guardItems)) {
            {
                emptyAdapter.setRecyclerView(recyclerView);
                emptyAdapter.setEmptyView(emptyView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(emptyAdapter);
            }
            currentState = emptyState;
            return;
        }
        if (gridEnabled) {
            if (currentState != gridState) {
                gridAdapter.setParentView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentState = gridState;
        } else {
            if (currentState != linearState) {
                linearAdapter.setParentView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(linearAdapter);
            }
            currentState = linearState;
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // Both branches enable the grid, so any page size selects it until setGridEnabled or
        // toggleGridEnabled changes it.
        if (this.pageSize == 25) {
            gridEnabled = true;
        } else {
            gridEnabled = true;// 当前始终显示为表格模式
        }
    }

    /**
     * Builds all adapters and both layout managers from the fields set so far, then picks a
     * layout; the footer and guard click listeners are read only here.
     */
    public void createAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setClickListener(footerAdapter);
        emptyAdapter.setPageSize(pageSize);
        emptyAdapter.setPlaceholder(bitmap);

        gridAdapter = new GuardGridAdapter(activity, guardItems);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setUserClickListener(onlineUserListener);
        gridAdapter.setParentView(recyclerView);
        gridAdapter.setEndListener(guardClickListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);

        linearAdapter = new GuardListAdapter(activity, guardItems);

        linearAdapter.setEndListener(guardClickListener);
        linearAdapter.setActivity(activity);
        linearAdapter.setUserClickListener(onlineUserListener);
        linearAdapter.setSpanCount(pageSize);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);
        refreshLayout();
    }

    /**
     * An empty list swaps the placeholder row for EmptyData(1); any exception is logged, not
     * thrown.
     */
    public void notifyDataChanged() {
        try {
            refreshLayout();

            if (ListUtil.isEmptyOrNull(guardItems)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridEnabled) {
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.w("ShouHuListController", "notifyDataChanged failed", e);
        }
    }

    public void setGridEnabled(boolean gridEnabled) {
        this.gridEnabled = gridEnabled;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setGuardItems(ArrayList<GuardItemInfo> friendItems) {
        this.guardItems = friendItems;
    }


    /**
     * Also reaches an existing empty adapter, so order relative to createAdapters does not matter.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(bitmap);
        }
    }

    public void setOnlineUserListener(OnlineUserListener onlineUserListener) {
        this.onlineUserListener = onlineUserListener;
        if (linearAdapter != null) {
            linearAdapter.setUserClickListener(onlineUserListener);
        }
        if (gridAdapter != null) {
            gridAdapter.setUserClickListener(onlineUserListener);
        }
    }

    /**
     * Only rebinds the layout; adapters are not notified.
     */
    public void toggleGridEnabled() {
        gridEnabled = !gridEnabled;
        refreshLayout();
    }

    public void setGuardClickListener(LoadMoreListener friendClickListener) {
        this.guardClickListener = friendClickListener;
    }

    public void setFooterAdapter(CommonClickListener footerAdapter) {
        this.footerAdapter = footerAdapter;
    }

    /**
     * For example 50 items with pageSize 25 give 50 / 25 + 1 = 3, and an empty or null list gives
     * 1; pageSize 0 throws ArithmeticException.
     */
    public static int countPages(ArrayList<GuardItemInfo> guardItems, int pageSize) {
        if (ListUtil.isEmptyOrNull(guardItems)) {
            return 1;
        }
        return guardItems.size() / pageSize + 1;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * needPull appends a null after the items; the visible item adapter gets endNotified reset to
     * false before being notified.
     */
    private void refreshGuardItems(ArrayList<GuardItemInfo> guardItems, boolean needPull) {
        this.guardItems = guardItems;
        refreshLayout();

        if (ListUtil.isEmptyOrNull(this.guardItems)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (needPull) {
                this.guardItems.add(null);
            }
            if (gridEnabled) {
                gridAdapter.setEndNotified(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setEndNotified(false);
                linearAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The start page clears the list; a later page first drops the trailing null, and needs a
     * non-empty list or get throws IndexOutOfBoundsException.
     */
    public void loadPage(PullLayout fl, ArrayList<GuardItemInfo> guardItems, int page, int pageSize, int startpage, ArrayList<GuardItemInfo> array) {
        if (page == startpage) {
            guardItems.clear();
        } else {
            int index = guardItems.size() - 1;//最后一个是null
            GuardItemInfo guardItemInfo = guardItems.get(index);
            if (guardItemInfo == null) {
                guardItems.remove(index);
            }
        }
        // New items disable footer pulling and add the null marker only for a whole number of
        // pages: with pageSize 25, 25 + 25 = 50 adds it, 25 + 10 = 35 does not.
        if (!ListUtil.isEmptyOrNull(array)) {
            if (fl != null) {
                fl.setCanPullFoot(false);
            }
            guardItems.addAll(array);
            refreshGuardItems(guardItems, ShouHuListController.isPageFull(guardItems, pageSize));
        } else {
            // With no new items there is no marker, and footer pulling is allowed only when the
            // count is a whole number of pages.
            if (fl != null) {
                fl.setCanPullFoot(ShouHuListController.isPageFull(guardItems, pageSize));
            }
            refreshGuardItems(guardItems, false);
        }
        // finishPull runs whether or not the page brought items.
        if (fl != null) {
            fl.finishPull();
        }
    }

    /**
     * Copies array into the caller's list and never adds the null marker; both branches make the
     * same call.
     */
    public void replaceGuardItems(ArrayList<GuardItemInfo> guardItems, ArrayList<GuardItemInfo> array) {
        guardItems.clear();
        if (!ListUtil.isEmptyOrNull(array)) {
            guardItems.addAll(array);
            refreshGuardItems(guardItems, false);
        } else {
            refreshGuardItems(guardItems, false);
        }
    }

    /**
     * A trailing null marker counts toward the size, so 50 items plus the marker give 51, which is
     * not full.
     */
    public static boolean isPageFull(ArrayList<GuardItemInfo> guardItems, int pageSize) {
        if (ListUtil.isEmptyOrNull(guardItems)) {
            return false;
        }
        return guardItems.size() % pageSize == 0;
    }
}
