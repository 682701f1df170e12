/*
 * Page showing a banner above a pull-to-refresh list of live items fetched in pages through
 * LiveListLoader. refresh reloads the banner and restarts paging at offset 0, and loadMore
 * computes the next offset from the items already held. Both end in requestList, which builds the
 * adapter and loader on first use. Replies arrive as HotLiveStatus events on the main thread. They
 * are kept only when their hashCode matches this object's, then handed to
 * HotListManager.onPageLoaded with liveItems. Pulling down is allowed only while the app bar is
 * fully expanded.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.HotListManager;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.dialog.PullHeaderView;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XuanJueListFragment extends BaseCommonActivity implements AppBarLayout.OnOffsetChangedListener, XuanJueMarker {

    private SuperBannerView bannerView;
    private PullLayout pullLayout;
    private MyRecyclerView listView;
    private AppBarLayout appBar;
    /**
     * Only resetPaging assigns this and it sets 0, so every countPages and onPageLoaded call
     * receives 0.
     */
    private int pageIndex = 0;
    private final int startOffset = 0;
    /**
     * Number of items asked for per request; the same value goes to countPages and onPageLoaded so
     * offsets and page size agree.
     */
    private final int pageSize = 100;
    /**
     * Offset of the request in flight; onXuanJueListEvent passes it to onPageLoaded with the
     * reply, so it must not change between request and reply.
     */
    private int offset = 0;
    private com.bratetix.commonapp.module.common.adapter.LoadMoreListener loadMoreAdapter;

    private void initAdapter() {
        // Built once from requestList, so the adapter exists before any matching list event
        // reaches onXuanJueListEvent.
        if (liveItems == null) {
            liveItems = new ArrayList<LiveItem>();
        }
        if (adapter == null) {
            adapter = new HotListManager(this.getActivity());
            adapter.setListType(103);
            adapter.setLiveItems(liveItems);
            adapter.setRecyclerView(listView);
            adapter.setEmptyView(appBar);
            // The ListLoadMoreListener is handed to the adapter as its click listener, so the
            // adapter's callbacks reach loadMore.
            adapter.setClickListener(getLoadMoreAdapter());
            adapter.initAdapters();
        }
    }

    private HotListManager adapter;
    private ArrayList<LiveItem> liveItems;
    private LiveListLoader listRequest;

    final void loadMore() {
        // No loader exists before the first requestList, so a load-more event at that point is
        // ignored; initData's refresh creates the loader first.
        if (listRequest == null) {
            return;
        }
        // The next offset comes from the items already held, counted by LiveListLoader.countPages
        // with the page size and pageIndex.
        offset = LiveListLoader.countPages(liveItems, pageSize, pageIndex);
        requestList();
    }

    private com.bratetix.commonapp.module.common.adapter.LoadMoreListener getLoadMoreAdapter() {
        if (loadMoreAdapter == null) {
            loadMoreAdapter = new ListLoadMoreListener(this);
        }
        return loadMoreAdapter;
    }


    /**
     * 请求直播间列表
     */
    private void requestList() {
        initAdapter();
        if (listRequest == null) {
            listRequest = new LiveListLoader(this.getActivity().getApplication());
            // The tag is this object's hashCode, the same value onXuanJueListEvent compares
            // against status.hashCode.
            listRequest.setRequestTag(hashCode());
        }
        listRequest.loadAnchorTagLive(offset, pageSize, "1087");
    }

    final void refresh() {
        if (bannerView != null) {
            bannerView.loadAdv();
        }
        // Paging is reset after the banner load starts, so both reload on a pull-down refresh and
        // on first display through initData.
        resetPaging();
    }

    private void resetPaging() {
        offset = 0;
        pageIndex = 0;
        requestList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bannerView = (SuperBannerView) findView(R.id.hotBannerView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        listView = (MyRecyclerView) findView(R.id.rv_list);
        appBar = (AppBarLayout) findView(R.id.appbar);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // With foot pulling off, further pages come through the adapter's load-more callback
        // rather than PullRefreshListener.onLoadMore.
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new PullHeaderView());
        pullLayout.setDelayDist(150);
        if (appBar != null) {
            appBar.addOnOffsetChangedListener(this);
        }
        // The pullable view is set only when the list was found in the layout.
        if (listView != null) {
            pullLayout.setPullableView(listView);
        }
        if (bannerView != null) {
            bannerView.attach(this.getActivity());
        }

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        this.setContentLayout(R.layout.fragment_xuan_jue);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new PullRefreshListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to the unregister in onDestroy, the span over which
        // list replies can be delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bannerView != null) {
            bannerView.unregister();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 only while the app bar is fully shown; any collapse makes it
        // negative and blocks the pull-down header.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXuanJueListEvent(HotLiveStatus status) {
        // Results tagged for any other requester are dropped here.
        if (status.hashCode != hashCode()) {
            return;
        }
        adapter.onPageLoaded(pullLayout, liveItems, offset, pageSize, 0, status.livelist, pageIndex);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }
}
