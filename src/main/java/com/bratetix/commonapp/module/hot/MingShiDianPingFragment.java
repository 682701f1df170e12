/*
 * Shows a screen made of an ad banner, three special live views and a paged recycler list, and
 * keeps the list filled from EventBus results. initData calls refreshAll, which reloads the banner
 * and special views and then resets paging, so loadData builds the list manager and loader and
 * requests the first page. The loader is tagged with this object's hashCode, and
 * onMingShiDianPingEvent accepts only events carrying that same value before handing the page to
 * HotListManager. The object is registered on EventBus in onCreate and unregistered in onDestroy,
 * and the banner is paused and resumed with visibility.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.module.hot.special.rec.RecLiveView;
import com.bratetix.commonapp.module.hot.special.simple.SimpleLiveView;
import com.bratetix.commonapp.module.hot.special.users.RecUsersView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名师点评
 */
public class MingShiDianPingFragment extends BaseCommonActivity implements AppBarLayout.OnOffsetChangedListener {
    private MyRecyclerView recyclerView;

    private PullLayout pullLayout;

    private SuperBannerView bannerView;
    private RecLiveView recLiveView;
    private SimpleLiveView simpleLiveView;
    private RecUsersView recUsersView;

    /**
     * Paging state: offset is the value sent to loadMingShiCateList; cursor is passed to
     * countPages and onPageLoaded, and nothing in this class sets it to anything but 0.
     */
    private final int firstPage = 0;
    private final int pageSize = 100;
    private int offset = 0;
    private int cursor = 0;
    private LiveListLoader loader;
    private ArrayList<LiveItem> liveItems;
    private HotListManager liveListAdapter;
    private LoadMoreListener adapter;

    public MingShiDianPingFragment() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus rejects a subscriber with no @Subscribe method; onMingShiDianPingEvent
        // satisfies that, and this registration is undone in onDestroy.
        EventBus.getDefault().register(MingShiDianPingFragment.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops page events from reaching this object once it is destroyed.
        EventBus.getDefault().unregister(MingShiDianPingFragment.this);
        super.onDestroy();
        if (bannerView != null) {
            bannerView.unregister();
        }
        if (recLiveView != null) {
            recLiveView.release();
        }
        if (simpleLiveView != null) {
            simpleLiveView.release();
        }
        if (recUsersView != null) {
            recUsersView.release();
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        refreshAll();
    }

    /**
     * The manager is built before the request so that a result event always finds liveListAdapter
     * set; the loader is created once and reused for every page.
     */
    private void loadData() {
        initAdapter();

        if (loader == null) {
            loader = new LiveListLoader(this.getActivity().getApplication());
            // This tag is what onMingShiDianPingEvent compares against event.hashCode.
            loader.setRequestTag(MingShiDianPingFragment.this.hashCode());
        }
        loader.loadMingShiCateList(offset, pageSize);
    }

    @Override
    protected void findViews(Bundle bundle) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        bannerView = (SuperBannerView) findView(R.id.hotBannerView);
        recLiveView = (RecLiveView) findView(R.id.recliveView);
        simpleLiveView = (SimpleLiveView) findView(R.id.simpleliveView);
        recUsersView = (RecUsersView) findView(R.id.recusersView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        if (pullLayout != null) {
            pullLayout.setDelayDist(150.0F);
            pullLayout.setCanPullFoot(false);
        }
        if (recyclerView != null) {
            pullLayout.setPullableView(recyclerView);
        }

        if (bannerView != null) {
            bannerView.attach(this.getActivity());
        }
        if (recLiveView != null) {
            recLiveView.setActivity(this.getActivity());
        }
        if (simpleLiveView != null) {
            simpleLiveView.setActivity(this.getActivity());
        }
        if (recUsersView != null) {
            recUsersView.setActivity(this.getActivity());
        }


    }


    @Override
    protected void setLayout(Bundle bundle) {
        setContentLayout(R.layout.fragment_ming_shi_dian_ping);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        if (pullLayout != null) {
            // The pull listener is given this object so pulls can reach its refresh methods.
            pullLayout.setPullListener(new HotListPullListener(this));
        }
    }


    /**
     * Created lazily and only once; the same liveItems list is given to the manager here and
     * passed again to onPageLoaded, so both work on one shared list.
     */
    private void initAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveListAdapter == null) {
            liveListAdapter = new HotListManager(this.getActivity());
            liveListAdapter.setListType(78);
            liveListAdapter.setLiveItems(liveItems);
            liveListAdapter.setRecyclerView(recyclerView);
            // The load-more listener from getListAdapter doubles as the item click listener.
            liveListAdapter.setClickListener(getListAdapter());
            liveListAdapter.initAdapters();
        }
    }

    /**
     * Does nothing until loadData has created the loader, which first happens through refreshAll;
     * otherwise the offset is recomputed from the items already loaded, then the next request is
     * sent.
     */
    final void refresh() {
        if (loader == null) {
            return;
        }
        offset = LiveListLoader.countPages(liveItems, pageSize, cursor);
        loadData();
    }

    /**
     * Full reload: each header view that exists reloads its own data, and the list restarts from
     * firstPage.
     */
    final void refreshAll() {
        if (bannerView != null) {
            bannerView.loadAdv();
        }
        if (recLiveView != null) {
            recLiveView.loadData();
        }
        if (simpleLiveView != null) {
            simpleLiveView.loadData();
        }
        if (recUsersView != null) {
            recUsersView.loadData();
        }
        resetPaging();
    }

    /**
     * Example: after loading several pages, this puts offset back to 0 and cursor to 0 before
     * requesting, so the first page is fetched again.
     */
    private void resetPaging() {
        offset = firstPage;
        cursor = 0;
        loadData();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }


    /**
     * Results come from a shared bus, so events tagged for another instance are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMingShiDianPingEvent(MingShiDianPingEvent event) {
        if (event.hashCode != this.hashCode()) {
            return;
        }
        liveListAdapter.onPageLoaded(pullLayout, liveItems, offset, pageSize, firstPage, event.livelist, cursor);
    }

    /**
     * Cached so every caller gets one listener instance bound to this object.
     */
    private LoadMoreListener getListAdapter() {
        if (adapter == null) {
            adapter = new HotListRefreshListener(MingShiDianPingFragment.this);
        }
        return adapter;
    }

    @Override
    public void onSelected() {
        super.onSelected();
    }

    /**
     * Resumes the banner that onPause paused.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }
}
