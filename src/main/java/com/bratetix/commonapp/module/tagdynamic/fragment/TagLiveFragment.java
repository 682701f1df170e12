/*
 * Shows the dynamic items for one tag under a collapsible app bar with an ad banner, as a page of
 * TagDynamicWithActvity. reload loads the banner's ads when none are loaded yet, then requests the
 * first page. loadNextPage requests later pages, and both go through requestData, which tags each
 * request with this instance's hashCode. Results arrive on EventBus: AllDyanmicListStatus events
 * with the matching hash feed the list, and LiveAdvStatus events for the same tag feed the banner.
 * Header pulls are allowed only while the app bar is fully expanded, and onDestroyView drops the
 * helpers so they are rebuilt for the next view.
 */
package com.bratetix.commonapp.module.tagdynamic.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.adv.AdvHelper;
import com.bratetix.commonapp.module.adv.LiveAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagLiveFragment extends BaseCommonActivity implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appBar;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private HotBannerView banner;

    private LoadMoreListener adapter;
    private final int START_PAGE = 0;
    private final int PAGE_SIZE = 100;
    private int pageIndex = START_PAGE;
    /**
     * Set from the activity's MODE extra and passed on as the list manager's list type.
     */
    private int listMode = 1;

    /**
     * Holds the tag id given to setTag; it is used both as the request key and to pick out this
     * page's ad results.
     */
    private String tagName;
    private AdvHelper advHelper;
    private DynamicActionManager dataLoader;
    private ArrayList<DynamicItem> dynamicItems;
    private DynamicListManager dynamicListManager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        reload();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        appBar = (AppBarLayout) findView(R.id.appbar);
        pullLayout = (PullLayout) findView(R.id.pullView);
        banner = (HotBannerView) findView(R.id.advbanner);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    public void setTag(String tag) {
        this.tagName = tag;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_taglive);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        appBar.addOnOffsetChangedListener(this);
        pullLayout.setPullListener(new TagLivePullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllDyanmicListStatus(AllDyanmicListStatus event) {
        // dynamicListManager is null before the first request and after onDestroyView while the
        // fragment stays registered, so those results are dropped here.
        if (this.hashCode() != event.mHashCode || dynamicListManager == null) {
            return;
        }
        dynamicListManager.loadPage(pullLayout, dynamicItems, pageIndex, PAGE_SIZE, 0, event.list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        // Clearing these makes the next requestData and initAdapter build fresh ones bound to the
        // new view's recyclerView. Until then loadNextPage does nothing, because dataLoader is
        // null.
        dataLoader = null;
        advHelper = null;
        dynamicListManager = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(LiveAdvStatus event) {
        if (banner == null) {
            return;
        }
        // Every registered page receives each ad result, so only results for this page's tag are
        // shown.
        if (!tagName.equals(event.tag)) {
            return;
        }
        AdvResponse response = event.advResponse;
        banner.setAdv(response);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // For example, an offset of -120 while the bar collapses disables header pulls, and
        // returning to 0 enables them again.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-turning stops both when the activity pauses and when the page is hidden.
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    private void initAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicListManager == null) {
            dynamicListManager = new DynamicListManager(getActivity());
            dynamicListManager.setListType(listMode);
            dynamicListManager.setItems(dynamicItems);
            dynamicListManager.setRecyclerView(recyclerView);
            dynamicListManager.setItemListener(getAdapter());
            dynamicListManager.setEmptyView(appBar);
            dynamicListManager.init();
        }
    }


    final void loadNextPage() {
        if (dataLoader == null) {
            return;
        }
        pageIndex = DynamicActionManager.calcOffset(dynamicItems, PAGE_SIZE);
        requestData();
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    private LoadMoreListener getAdapter() {
        if (adapter == null) {
            adapter = new TagLiveRefreshListener(this);
        }
        return adapter;
    }


    private void initAdvBanner() {
        if (banner == null) {
            return;
        }
        banner.setActivity(getActivity());
        // The helper is created once and reused on later calls.
        if (advHelper == null) {
            advHelper = new AdvHelper(getActivity().getApplication());
        }
        banner.setAdvHelper(advHelper);
        // the follow tag has no advertising
        if (!TagItem.isFollowTag(tagName)) {
            advHelper.loadAdv(tagName);
        }
    }

    private void requestData() {
        initAdapter();
        if (dataLoader == null) {
            dataLoader = new DynamicActionManager(getActivity().getApplication());
        }
        dataLoader.setRequestTag(this.hashCode());
        dataLoader.requestList(pageIndex, PAGE_SIZE, tagName);
    }

    final void reload() {
        // Ads are requested only while the banner reports none loaded, so a refresh does not fetch
        // them again.
        if (banner != null && !banner.isAdvLoaded()) {
            initAdvBanner();
        }
        pageIndex = START_PAGE;
        requestData();
    }

    public void scrollToTop() {
        // Expanding the app bar brings its offset back to 0, which lets onOffsetChanged enable
        // header pulls again.
        appBar.setExpanded(true);
        recyclerView.scrollToPosition(0);
        reload();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (banner != null) {
            // Sizes the banner to the full screen width in pixels.
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
            banner.setBannerWidth(dm.widthPixels);
        }
        pullLayout.setDelayDist(150);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }
}
