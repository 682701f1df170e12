/*
 * Shows one tag's KeCheng list with pull-to-refresh paging and three sort tabs. Each tab tap
 * rewrites the shared sortParam and tab highlighting, then reloads from offset zero through
 * requestList. requestList lazily builds the list helper and the loader, then fires
 * loadKeChengList. Replies arrive later as a KeChengListEvent on the main thread. They are matched
 * to this instance by hashCode and handed to HotListManager.onPageLoaded with the current offset
 * and page size. Pulling down reloads from the start, and the list's load-more callback continues
 * paging through refreshData.
 */
package com.bratetix.commonapp.module.hot.kecheng;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotListManager;
import com.bratetix.commonapp.module.hot.KeChengListEvent;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.widget.view.SortArrowView;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeChengFragment extends BaseCommonActivity {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private SortArrowView priceArrow;
    private LinearLayout priceLayout;
    private LiveListLoader liveLoader;
    private ArrayList<LiveItem> liveItems;
    private String tagId;
    private HotListManager liveListHelper;
    private TextView recommendTab;
    private TextView salesTab;
    private LoadMoreListener refreshAdapter;
    private final int initialOffset = 0;
    private final int pageSize = 100;
    /**
     * Every request asks for pageSize items starting here; a fresh load resets it to
     * initialOffset.
     */
    private int loadOffset = initialOffset;
    /**
     * One object shared by all tabs: its orderby is overwritten before each reload, and the same
     * instance goes with load-more requests, so paging keeps the current sort.
     */
    private KCSortParam sortParam = new KCSortParam();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Triggers the first load with the recommend tab highlighted and an empty sort key.
        sortByRecommend();
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        recommendTab = (TextView) findView(R.id.tv_tuijian);
        priceLayout = (LinearLayout) findView(R.id.priceLL);
        priceArrow = (SortArrowView) findView(R.id.priceArrow);
        salesTab = (TextView) findView(R.id.tv_sell);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setDelayDist(150);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    /**
     * requestList reads tagId on every request, so it must be set before the first load; the
     * activity sets it right after construction.
     */
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_kechengtag);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new PullListener(this));
        salesTab.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        recommendTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_sell) {
            sortBySales();
        } else if (id == R.id.priceLL) {
            toggleSortByPrice();
        } else if (id == R.id.tv_tuijian) {
            sortByRecommend();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the subscription already exists during any setup the
        // base class runs from there.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // With these cleared, refreshData returns at once and onKeChengListEvent ignores late
        // replies until requestList rebuilds them; liveItems is kept and reused by the next
        // setupList.
        liveLoader = null;
        liveListHelper = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeChengListEvent(KeChengListEvent event) {
        // Every subscriber receives every event; comparing with this.hashCode(), the value
        // requestList sets as the loader's request tag, keeps only replies to this instance's own
        // loads.
        if (event.hashCode != this.hashCode() || liveListHelper == null) {
            return;
        }

        // loadOffset is read when the reply arrives, so it is the offset of the most recent
        // request.
        liveListHelper.onPageLoaded(pullLayout, liveItems, loadOffset, pageSize, 0, event.livelist);
    }

    private void setupList() {
        // Created once and kept across reloads, so the helper and this fragment share one list
        // reference.
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveListHelper == null) {
            liveListHelper = new HotListManager(getActivity());
            liveListHelper.setLiveItems(liveItems);
            liveListHelper.setListType(72);
            liveListHelper.setRecyclerView(recyclerView);
            // The helper's load-more callback ends up in refreshData through RefreshAdapter.
            liveListHelper.setClickListener(getRefreshAdapter());
            liveListHelper.initAdapters();
        }
    }

    // Loads the next page, continuing after the items already loaded
    final void refreshData() {
        // Before the first request, or after onDestroyView, there is no loader, so load-more does
        // nothing.
        if (liveLoader == null) {
            return;
        }
        // Derived from the items already held rather than incremented, so the offset follows what
        // the list actually contains.
        loadOffset = LiveListLoader.countPages(liveItems, pageSize);
        requestList();
    }

    private LoadMoreListener getRefreshAdapter() {
        // Cached so the helper is always given the same listener instance.
        if (refreshAdapter == null) {
            refreshAdapter = new RefreshAdapter(this);
        }
        return refreshAdapter;
    }

    private void requestList() {
        setupList();
        if (liveLoader == null) {
            // Created on first use and reused for every later request.
            liveLoader = new LiveListLoader(getActivity().getApplication());
        }
        liveLoader.setRequestTag(hashCode());
        liveLoader.loadKeChengList(loadOffset, pageSize, this.tagId, this.sortParam);
    }

    final void reloadFromStart() {
        // Discards the paging position; the reload starts from the first item under the current
        // sort.
        loadOffset = initialOffset;
        requestList();
    }

    private void toggleSortByPrice() {
        recommendTab.setSelected(false);

        priceLayout.setSelected(true);
        // Tapping price cycles the sort: from recommend or sales the first tap gives price_up, the
        // next price_down, then price_up again.
        if (KCSortParam.SORT_PRICE_UP.equals(sortParam.orderby)) {
            priceArrow.showDescIcon();
            sortParam.orderby = KCSortParam.SORT_PRICE_DOWN;
        } else {
            priceArrow.showAscIcon();
            sortParam.orderby = KCSortParam.SORT_PRICE_UP;
        }
        salesTab.setSelected(false);
        reloadFromStart();
    }

    private void sortBySales() {
        recommendTab.setSelected(false);

        priceLayout.setSelected(false);
        priceArrow.showNormalIcon();
        salesTab.setSelected(true);
        // Sales has one fixed direction, so repeated taps just reload the same sort.
        sortParam.orderby = KCSortParam.SORT_SELL_DOWN;
        reloadFromStart();
    }

    private void sortByRecommend() {
        recommendTab.setSelected(true);

        priceLayout.setSelected(false);
        priceArrow.showNormalIcon();
        salesTab.setSelected(false);
        // The empty key stands for the default order.
        sortParam.orderby = KCSortParam.SORT_NULL;
        reloadFromStart();
    }
}
