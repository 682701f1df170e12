/*
 * Shows a banner, four section views, a live-item list and a TiKu group list inside one
 * pull-to-refresh layout. refreshAll reloads the banner and sections and restarts both lists at
 * page 0. List requests go out through LiveListLoader and TiKuGroupRequester, tagged with this
 * object's hashCode. Results come back as EventBus events on the main thread; each handler drops
 * events carrying another tag, trims the list to pageSize and passes it to its list manager. The
 * EventBus subscription lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.hot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.module.hot.kecheng.KeChengMoreActvity;
import com.bratetix.commonapp.module.hot.special.oto.SimpleOtoView;
import com.bratetix.commonapp.module.hot.special.rec.RecLiveView;
import com.bratetix.commonapp.module.hot.special.simple.SimpleLiveView;
import com.bratetix.commonapp.module.hot.special.users.RecUsersView;
import com.bratetix.commonapp.module.hot.tiku.TiKuGroupData;
import com.bratetix.commonapp.module.hot.tiku.TiKuGroupRequester;
import com.bratetix.commonapp.module.hot.tiku.TiKuListManager;
import com.bratetix.commonapp.module.hot.tiku.TiKuMoreActvity;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tiku.TiKuGroupItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeachingFragment extends BaseCommonActivity implements AppBarLayout.OnOffsetChangedListener {

    private ArrayList<LiveItem> liveItems;
    private ArrayList<TiKuGroupItem> tikuGroupItems;
    private HotListManager liveListHelper;
    private TiKuListManager tikuListHelper;
    private LiveListLoader liveListApi;
    private TiKuGroupRequester tikuListApi;
    private PullLayout pullLayout;
    private SuperBannerView bannerView;
    private RecLiveView recLiveView;
    private SimpleLiveView simpleLiveView;
    private SimpleOtoView simpleOtoView;
    private RecUsersView recUsersView;
    private MyRecyclerView liveRecyclerView;
    private MyRecyclerView tikuRecyclerView;
    private TextView moreKeChengText;
    private TextView moreTiKuText;

    /**
     * Start index passed to the list managers, so a load with pageIndex equal to it replaces the
     * lists instead of appending.
     */
    private final int pageStart = 0;
    /**
     * Used both as the requested page size and as the cap when trimming returned lists.
     */
    private final int pageSize = 4;
    /**
     * Only ever set to 0 in this class, so every load asks for the first page.
     */
    private int pageIndex = 0;

    // ========== 章节01 兼容接口 ==========

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    // ========== 章节02 初始化 ==========

    private void initLiveList() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        // The manager is built once. Type 72 gives a 2-column grid, and the recycler view and
        // auto-measure option are set before initAdapters, which reads them.
        if (liveListHelper == null) {
            liveListHelper = new HotListManager(getActivity());
            liveListHelper.setListType(72);
            liveListHelper.setLiveItems(liveItems);
            liveListHelper.setRecyclerView(liveRecyclerView);
            liveListHelper.enableAutoMeasure();
            liveListHelper.initAdapters();
        }
    }

    private void initTikuList() {
        if (tikuGroupItems == null) {
            tikuGroupItems = new ArrayList<>();
        }
        if (tikuListHelper == null) {
            tikuListHelper = new TiKuListManager(getActivity());
            tikuListHelper.setStartIndex(72);
            tikuListHelper.setGroupItems(tikuGroupItems);
            tikuListHelper.setRecyclerView(tikuRecyclerView);
            tikuListHelper.enableAutoMeasure();
            tikuListHelper.init();
        }
    }

    // ========== 章节03 网络请求 ==========

    private void loadLiveList() {
        // The manager must exist before the response event arrives, since onKeChengListEvent uses
        // it without a null check.
        initLiveList();
        if (liveListApi == null) {
            liveListApi = new LiveListLoader(getActivity().getApplication());
            // The same hashCode is compared in onKeChengListEvent to ignore responses meant for
            // other requesters.
            liveListApi.setRequestTag(hashCode());
        }
        liveListApi.loadEduHotList(pageIndex, pageSize);
    }

    private void loadTikuList() {
        initTikuList();
        if (tikuListApi == null) {
            tikuListApi = new TiKuGroupRequester();
            tikuListApi.setRequestTag(hashCode());
        }
        tikuListApi.requestHot(pageIndex, pageSize);
    }

    // ========== 章节04 数据刷新 ==========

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
        if (simpleOtoView != null) {
            simpleOtoView.loadData();
        }
        if (recUsersView != null) {
            recUsersView.loadData();
        }
        resetAndLoad();
    }

    private void resetAndLoad() {
        // Resetting to pageStart makes both managers clear their lists when the new results
        // arrive.
        pageIndex = 0;
        loadLiveList();
        loadTikuList();
    }

    // ========== 章节05 生命周期 ==========

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshAll();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        bannerView = (SuperBannerView) findView(R.id.hotBannerView);
        recLiveView = (RecLiveView) findView(R.id.recliveView);
        simpleLiveView = (SimpleLiveView) findView(R.id.simpleliveView);
        simpleOtoView = (SimpleOtoView) findView(R.id.simpleotoView);
        recUsersView = (RecUsersView) findView(R.id.recusersView);

        liveRecyclerView = (MyRecyclerView) findView(R.id.rv_list);
        tikuRecyclerView = (MyRecyclerView) findView(R.id.rv_list_tk);

        moreKeChengText = (TextView) findView(R.id.tv_more_kc);
        moreTiKuText = (TextView) findView(R.id.tv_more_tk);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (pullLayout != null) {
            // Footer pulling starts off; HotListManager.onPageLoaded turns it on or off once
            // results arrive.
            pullLayout.setDelayDist(150);
            pullLayout.setCanPullFoot(false);
        }
        if (bannerView != null) {
            bannerView.attach(getActivity());
        }
        if (recLiveView != null) {
            recLiveView.setActivity(getActivity());
        }
        if (simpleLiveView != null) {
            simpleLiveView.setActivity(getActivity());
        }
        if (simpleOtoView != null) {
            simpleOtoView.setActivity(getActivity());
        }
        if (recUsersView != null) {
            recUsersView.setActivity(getActivity());
        }

        // Clicks on both "more" texts go to onClick below.
        moreKeChengText.setOnClickListener(this);
        moreTiKuText.setOnClickListener(this);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_jiao_xue);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (pullLayout != null) {
            pullLayout.setPullListener(new HotFragmentPullListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the subscription
        // covers the whole life of the screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no list event is delivered while the section views are being
        // released.
        EventBus.getDefault().unregister(this);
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
        if (simpleOtoView != null) {
            simpleOtoView.release();
        }
        if (recUsersView != null) {
            recUsersView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused here and resumed in onVisible.
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Override
    public void onSelected() {
        super.onSelected();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }

    // ========== 章节06 事件总线 ==========

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeChengListEvent(KeChengListEvent event) {
        // Events from requests tagged with another object's hashCode belong to other screens and
        // are ignored.
        if (event.hashCode != hashCode()) {
            return;
        }
        if (event.livelist != null) {
            int size = event.livelist.size();
            if (size > pageSize) {
                // Removes entries from the end down to index pageSize; for example, 6 items with
                // pageSize 4 lose indices 5 and 4, leaving 4. The event's own list is changed.
                for (int i = size - 1; i > pageSize - 1; i--) {
                    event.livelist.remove(i);
                }
            }
        }
        // A null list passes through to onPageLoaded, which treats it like an empty page.
        liveListHelper.onPageLoaded(pullLayout, liveItems, pageIndex, pageSize, pageStart, event.livelist, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTiKuList(TiKuGroupData data) {
        // Same filtering as onKeChengListEvent, applied to TiKu group results.
        if (data.hashCode != hashCode()) {
            return;
        }
        if (data.list != null) {
            int size = data.list.size();
            if (size > pageSize) {
                // Trims the returned groups to pageSize from the end, the same way as the live
                // list.
                for (int i = size - 1; i > pageSize - 1; i--) {
                    data.list.remove(i);
                }
            }
        }
        tikuListHelper.updatePageWithIndex(pullLayout, tikuGroupItems, pageIndex, pageSize, pageStart, data.list, 0);
    }

    // ========== 章节07 点击事件 ==========

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each "more" text opens its own full-list activity; other ids are left to the base
        // onClick.
        switch (view.getId()) {
            case R.id.tv_more_kc:
                startActivity(new Intent(getActivity(), KeChengMoreActvity.class));
                break;
            case R.id.tv_more_tk:
                startActivity(new Intent(getActivity(), TiKuMoreActvity.class));
                break;
        }
    }
}
