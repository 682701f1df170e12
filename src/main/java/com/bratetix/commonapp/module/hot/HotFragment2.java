/*
 * Drives the hot tab screen: it finds its views, wires the pull-to-refresh, tag, banner and pager
 * listeners, then loads adverts, tags, recommendations, the hot live list and a second tec list.
 * Loads are asynchronous: loaders post result events on the EventBus, and the @Subscribe handlers
 * apply them to views and list managers on the main thread. Most requests are stamped with this
 * object's hashCode so handlers can drop results meant for another instance. The paging state
 * (loadedCount, liveOffset, pageSize, minValue) is used by both the hot and tec list handlers, and
 * refreshAll calls resetList to restart from the first page.
 */
package com.bratetix.commonapp.module.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.flavors.HomeTopDefaults;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.adv.AdvHelper;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.home.DynamicListFragment;
import com.bratetix.commonapp.module.home.TagLiveFragment;
import com.bratetix.commonapp.module.home.event.YanYiRefreshEvent;
import com.bratetix.commonapp.module.home.topview.HomeTopView;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.hot.bannerview.YouthBannerView;
import com.bratetix.commonapp.module.hot.recommendview.HotRecView;
import com.bratetix.commonapp.module.livelist.hot.GetTecListEvent;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.livelist.hot.HotRecStatus;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.oto.hot.OtoHotStatus;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.module.yanyi.TecLiveActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.dialog.PullHeaderView;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment2 extends BaseCommonActivity implements HotCallback, AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {


    private AdvHelper advHelper;
    private LiveListLoader liveListHelper; // 直播列表加载类
    private LiveListLoader recHelper; // 热门推荐加载类
    /**
     * Count of recommended items moved to the top of the hot list. It is passed with every page
     * result and reset to minValue by resetList.
     */
    private int liveOffset = 0;
    /**
     * Recommended items from an earlier load that onHotRecResult moves into the hot list;
     * resetList sets it back to null.
     */
    private ArrayList<LiveItem> prevRecList; // 热门推荐列表
    private ArrayList<LiveItem> recLiveList; // 热门推荐列表
    private boolean pending = false;

    private HotListManager hotListHelper; // 热门列表帮助类
    private ArrayList<LiveItem> hotLiveList; // 热门列表
    private LiveListLoader hotLiveHelper;// 热门列表加载类
    /**
     * Starting value that resetList gives liveOffset.
     */
    private final int minValue = 0;
    /**
     * Number of items asked for in each hot list request.
     */
    private final int pageSize = 100;
    /**
     * Set by refreshLiveList from the current list and reset to 0 by resetList; it is sent as the
     * start of the next hot list request.
     */
    private int loadedCount = 0;

    private ArrayList<LiveItem> tecLiveList;
    private HotListManager tecListHelper;
    private LoadMoreListener loadMoreListener;
    private MessageHelper messageHelper;
    private TagListPresenter tagListHelper;

    PullLayout pullLayout;
    MyRecyclerView hotRecyclerView;
    private AppBarLayout appBarLayout;
    private HotBannerView hotBannerView;
    private YouthBannerView youthBannerView;
    private HotRecView hotRecView;
    TagView tagView;
    private TagView_A tagViewA;
    ArrayList<TagItem> tagItems;
    private HomeTopView homeTopView;

    private ConvenientBanner bannerView;
    ArrayList<HomeTopItem> topItems;
    private ArrayList<BaseCommonActivity> pageFragments;
    private TopPagerAdapter pagerAdapter;
    private int selectedIndex;
    /**
     * Position of the "hot" top item, set in setupTopPages; it stays -1 if no item has that type.
     */
    private int hotIndex = -1;
    /**
     * Lets setupTopPages defer building the pages once when lazy loading is configured, so a later
     * call goes through.
     */
    private boolean lazyLoaded = false;

    private TextView tecMoreView;
    private LinearLayout tecTopLayout;
    private MyRecyclerView tecRecyclerView;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // Most of these views are null-checked before use elsewhere, so a layout may leave them
        // out; pullLayout is used without a check.
        pullLayout = (PullLayout) findView(R.id.pullView);
        hotRecyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBarLayout = (AppBarLayout) findView(R.id.appbar);
        hotBannerView = (HotBannerView) findView(R.id.advbanner);
        youthBannerView = (YouthBannerView) findView(R.id.youthBannerView);
        hotRecView = (HotRecView) findView(R.id.hotrecview);
        tagView = (TagView) findView(R.id.tagView);
        tagViewA = (TagView_A) findView(R.id.tagview_a);
        homeTopView = (HomeTopView) findView(R.id.homeTopView);
        bannerView = (ConvenientBanner) findView(R.id.cb_home);
        tecMoreView = (TextView) findView(R.id.tv_tec_more);
        tecTopLayout = (LinearLayout) findView(R.id.ll_top_tec);
        tecRecyclerView = (MyRecyclerView) findView(R.id.rv_tec_list);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_hot);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (hotBannerView != null) {
            // The banner width and the recommendation view's fixed height are both set to the
            // screen width in pixels.
            hotBannerView.setBannerWidth(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (hotRecView != null) {
            hotRecView.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (hotRecyclerView != null) {
            // Each list view that exists is handed to setPullableView, and the tec list is set
            // second.
            pullLayout.setPullableView(hotRecyclerView);
        }
        if (tecRecyclerView != null) {
            pullLayout.setPullableView(tecRecyclerView);
        }
        if (youthBannerView != null) {
            youthBannerView.attach(getActivity());
        }
        // Only pull-down refresh is enabled here; onOffsetChanged further limits it to a fully
        // expanded app bar.
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new PullHeaderView());
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (appBarLayout != null) {
            // With this listener registered, onOffsetChanged can switch header pulling on and off
            // as the app bar moves.
            appBarLayout.addOnOffsetChangedListener(this);
        }
        pullLayout.setPullListener(new HotPullListener(this));

        if (tagView != null) {
            tagView.setTagClickListener(new TagSelectListener(this));
        }
        if (tagViewA != null) {
            tagViewA.setListener(new HotTagClickListener(this));
        }

        if (bannerView != null) {
            // Page changes on the top pager reach onPageSelected, which keeps homeTopView's
            // highlight in step with the pager.
            bannerView.setOnPageChangeListener(this);
        }
        if (tecMoreView != null) {
            tecMoreView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Ids other than these three get only the base class handling above.
        if (id == R.id.iv_hot_mode) {
            if (hotListHelper != null) {
                hotListHelper.toggleSpanCount();
            }
        } else if (id == R.id.searchLL) {
            ActivityRouter.of("SEARCHUSERACTIVITY").start(getActivity(), null);
        } else if (id == R.id.tv_tec_more) {
            Intent intent = new Intent(getContext(), TecLiveActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here is undone in onDestroy, so the subscriptions last for the object's
        // whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (youthBannerView != null) {
            // The youth banner is released only when the whole object is destroyed, not in
            // onDestroyView.
            youthBannerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the loaders and the hot list manager makes loadHotLive, loadRecList and
        // initAdvBanner build new ones on their next call; the tec manager and tag presenter are
        // kept.
        if (advHelper != null) {
            advHelper = null;
        }
        if (liveListHelper != null) {
            liveListHelper = null;
        }
        if (hotLiveHelper != null) {
            hotLiveHelper = null;
        }
        if (recHelper != null) {
            recHelper = null;
        }
        if (hotListHelper != null) {
            hotListHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTecListEvent(GetTecListEvent event) {
        // This handler has no hashCode check, so any GetTecListEvent updates the tec section. An
        // empty or null list hides the header and the list; otherwise both are shown and the page
        // is merged through tecListHelper using the hot list's paging values.
        if (!ListUtil.isEmptyOrNull(event.livelist)) {
            tecTopLayout.setVisibility(View.VISIBLE);
            tecRecyclerView.setVisibility(View.VISIBLE);
            tecListHelper.onPageLoaded(pullLayout, tecLiveList, loadedCount, pageSize, minValue, event.livelist, liveOffset);
        } else {
            tecTopLayout.setVisibility(View.GONE);
            tecRecyclerView.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus event) {
        // A result requested by another instance carries a different hashCode and is ignored, and
        // so is every result when the banner view is absent.
        if (hotBannerView == null || event.hashCode != this.hashCode()) {
            return;
        }
        AdvResponse advResponse = event.advResponse;
        hotBannerView.setAdv(advResponse);
        // 更新缓存
        TipCache cache = TipCache.getCache(App.getApp());
        // A null response clears the cached marquee text and link so an old notice is not kept;
        // the cache is saved in both cases.
        if (advResponse == null) {
            cache.room_marquee_msg = null;
            cache.room_marquee_msg_url = null;
        } else {
            cache.room_marquee_msg = advResponse.notice;
            cache.room_marquee_msg_url = advResponse.noticeurl;
        }
        TipCache.saveCache(App.getApp(), cache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(HotLiveStatus event) {
        if (hotListHelper == null || event.hashCode != this.hashCode()) {
            return;
        }

        // The hot loader was tagged with this hashCode in loadHotLive, which is what the check
        // above compares against.
        hotListHelper.onPageLoaded(pullLayout, hotLiveList, loadedCount, pageSize, minValue, event.livelist, liveOffset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotOtoResult(OtoHotStatus event) {
        if (event.hashCode != this.hashCode()) {
            return;
        }
        // Wraps the one-to-one result as a HotLiveStatus so it takes the same path as a hot list
        // result, including the manager check.
        HotLiveStatus status = new HotLiveStatus();
        status.hashCode = event.hashCode;
        status.livelist = event.livelist;
        onHotLiveResult(status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotRecResult(HotRecStatus event) {
        // This handler has no hashCode check. In merge mode, earlier recommendations are folded
        // into the hot list; otherwise the result is shown as it is.
        if (hotRecView != null) {
            if (hotRecView.isMergeMode()) {
                if (!ListUtil.isEmptyOrNull(prevRecList)) {
                    // Example: with prevRecList holding 5 items, a result of 2 and getMaxSize 6,
                    // the last 2 earlier items are inserted at the front of hotLiveList and
                    // prevRecList drops to 3. The second loop then runs only for j = 2 and appends
                    // prevRecList.get(0), and liveOffset becomes 3.
                    int reqSize = event.livelist.size();
                    for (int i = 0; i < reqSize; i++) {
                        // Each removed item is inserted at index 0, so the last item of
                        // prevRecList ends up first in the hot list.
                        LiveItem item = prevRecList.remove(prevRecList.size() - 1);
                        hotLiveList.add(0, item);
                    }
                    for (int j = reqSize; j < hotRecView.getMaxSize() && j < prevRecList.size(); j++) {
                        LiveItem item = prevRecList.get(j - reqSize);
                        event.livelist.add(item);
                    }
                    hotListHelper.notifyDataChanged();
                    liveOffset = prevRecList.size(); // 顶置多少,偏移 多少，因为每次都删，所以重新置值
                }
                // Kept in recLiveList so that resetList can clear it.
                recLiveList = event.livelist;
                hotRecView.setRecData(recLiveList);
            } else {
                hotRecView.setRecData(event.livelist);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus event) {
        if (event.hashCode != this.hashCode()) {
            return;
        }
        if (tagView != null) {
            // The tags are laid out across the full screen width in pixels.
            tagView.setActivity(getActivity());
            tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, event.tags);
        }
        if (tagViewA != null) {
            // tagItems keeps the latest tag result for tagViewA.
            tagItems = event.tags;
            tagViewA.setData(tagItems);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult event) {
        boolean suc = event.isSuccess;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {

        // Matches the hashCode that afterOnCreate passes to homeTopView.bind, so only clicks from
        // this screen's top view are handled.
        if (data.hashCode != this.hashCode()) {
            return;
        }
        HomeTopItem item = data.item;
        if (item != null) {
            // "hot" scrolls the hot list back to its first item when the list has content;
            // "hot_top" collapses the app bar with animation.
            if ("hot".equals(item.type)) {
                if (!ListUtil.isEmptyOrNull(hotLiveList)) {
                    if (hotRecyclerView != null) {
                        hotRecyclerView.stopScroll();
                        hotRecyclerView.scrollToPosition(0);
                    }
                }
            } else if ("hot_top".equals(item.type)) {
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false, true);
                }
            }
            int i = data.position;
            // A negative position means no index was given, so the pager index is found by
            // matching the type in topItems. Example: topItems [hot, dynamic] with type "dynamic"
            // gives index 1, and a type not in the list gives topItems.size().
            if (i < 0) {
                int index = 0;
                for (HomeTopItem bean : topItems) {
                    if (item.type.equals(bean.type)) {
                        break;
                    }
                    index++;
                }
                bannerView.setCurrentItem(index);
            } else {
                bannerView.setCurrentItem(i);
            }
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 仅在 AppBar 完全展开时允许下拉刷新
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * setupTopPages also calls this directly, so the top view matches the first page shown.
     */
    @Override
    public void onPageSelected(int arg0) {
        if (homeTopView != null) {
            homeTopView.selectPosition(arg0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-turning stops on pause and starts again in onVisible.
        if (hotBannerView != null) {
            hotBannerView.stopTurning();
        }
        if (youthBannerView != null) {
            youthBannerView.onPause();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (hotBannerView != null) {
            hotBannerView.startTurning();
        }
        if (youthBannerView != null) {
            youthBannerView.onResume();
        }
    }

    /**
     * Order matters: topItems must exist before binding and page setup, and the tec manager must
     * be ready before refreshAll asks for the tec list, whose result goes to tecListHelper.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        topItems = HomeTopDefaults.buildHotDynamicTopList();
        if (homeTopView != null) {
            homeTopView.bind(getActivity(), topItems, hashCode());
        }
        setupTopPages(topItems);
        initTecHelper();
        refreshAll();
    }

    private void postDelayedLoad() {
        // Schedules DelayedLoadTask 150 ms later, after refreshAll has started its immediate
        // loads.
        runDelayed(new DelayedLoadTask(this), 150L);
    }

    private void loadRecList() {
        if (hotRecView == null) {
            return;
        }
        // recHelper is created once and reused; its results come back as HotRecStatus events.
        if (recHelper == null) {
            recHelper = new LiveListLoader(getActivity().getApplication());
        }
        if (hotRecView != null) {
            hotRecView.setActivity(getActivity());
            hotRecView.setLiveListHelper(recHelper);
        }
        recHelper.loadToutiaoRecList();
    }

    private void loadTags() {
        if (tagView == null && tagViewA == null) {
            return;
        }
        // The presenter is created once and stamped with this hashCode, so its HotTagStatus
        // results pass onHotTagsResult's check.
        if (tagListHelper == null) {
            tagListHelper = new TagListPresenter(getActivity().getApplication());
            tagListHelper.setHashCode(this.hashCode());
        }
        if (tagView != null) {
            // Center mode takes priority over show-all, which takes priority over tags by parent
            // id. tagViewA always asks for all tags, so one call may send two queries.
            if (tagView.isCenterMode()) {
                tagListHelper.queryCenterTags();
            } else if (tagView.isShowAll()) {
                tagListHelper.queryAllTags();
            } else {
                tagListHelper.queryTagsByPid(tagView.getPid());
            }
        }
        if (tagViewA != null) {
            tagListHelper.queryAllTags();
        }
    }

    void setupTopPages(ArrayList<HomeTopItem> list) {
        if (bannerView == null) {
            return;
        }
        // With home_load_lazy set, the first call only schedules LazyLoadTask after 50 ms and
        // returns; lazyLoaded makes any later call build the pages.
        if (getResources().getBoolean(R.bool.home_load_lazy) && !lazyLoaded) {
            lazyLoaded = true;
            runDelayed(new LazyLoadTask(this), 50);
            return;
        }
        if (pageFragments == null) {
            pageFragments = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            HomeTopItem item = list.get(i);
            // selectedIndex and hotIndex are positions in list, and only "hot" and "dynamic" items
            // add a fragment.
            if (item.selected) {
                selectedIndex = i;
            }
            if ("hot".equals(item.type)) {
                TagLiveFragment fragment = new TagLiveFragment();
                pageFragments.add(fragment);
                hotIndex = i;
            } else if ("dynamic".equals(item.type)) {
                DynamicListFragment fragment = new DynamicListFragment();
                pageFragments.add(fragment);
            }
        }
        pagerAdapter = new TopPagerAdapter(getActivity(), getChildFragmentManager(), pageFragments);
        bannerView.setAdapter(pagerAdapter);
        // The offscreen limit equals the item count, so the pager keeps every page alive.
        bannerView.getViewPager().setOffscreenPageLimit(list.size());
        bannerView.setCurrentItem(selectedIndex);
        onPageSelected(selectedIndex);
    }

    /**
     * Adds nothing to the base adapter; it serves pageFragments in order.
     */
    private class TopPagerAdapter extends FragmentPagerAdapterBase<BaseCommonActivity> {

        public TopPagerAdapter(Context _context, FragmentManager _fm, ArrayList<BaseCommonActivity> fragmentList) {
            super(_context, _fm, fragmentList);
        }

    }

    /**
     * Builds the hot list manager once, on the first load. It uses list type 0, while the tec list
     * uses 94, and both managers get the same load-more listener from getHotAdapter.
     */
    private void initHotHelper() {
        if (hotRecyclerView == null) {
            return;
        }
        if (hotLiveList == null) {
            hotLiveList = new ArrayList<>();
        }
        if (hotListHelper == null) {
            hotListHelper = new HotListManager(getActivity());
            hotListHelper.setListType(0);
            hotListHelper.setLiveItems(hotLiveList);
            hotListHelper.setRecyclerView(hotRecyclerView);
            hotListHelper.setClickListener(getHotAdapter());
            hotListHelper.initAdapters();
        }
    }

    private void initTecHelper() {
        if (tecRecyclerView == null) {
            return;
        }
        if (tecLiveList == null) {
            tecLiveList = new ArrayList<>();
        }
        if (tecListHelper == null) {
            tecListHelper = new HotListManager(getActivity());
            tecListHelper.setListType(94);
            tecListHelper.setLiveItems(tecLiveList);
            tecListHelper.setRecyclerView(tecRecyclerView);
            tecListHelper.setClickListener(getHotAdapter());
            tecListHelper.initAdapters();
        }
    }

    /**
     * Does nothing until loadHotLive has created the loader. Otherwise it recomputes loadedCount
     * with countPages from the list, pageSize and liveOffset, then requests the list.
     */
    final void refreshLiveList() {
        if (hotLiveHelper == null) {
            return;
        }
        loadedCount = LiveListLoader.countPages(hotLiveList, pageSize, liveOffset);
        loadHotLive();
    }

    final void refreshAll() {
        // The ad banner is loaded only while it has no adverts, so a pull-to-refresh does not
        // fetch them again.
        if (hotBannerView != null && !hotBannerView.isAdvLoaded()) {
            initAdvBanner();
        }
        if (youthBannerView != null) {
            youthBannerView.loadAdv();
        }

        loadTags();
        if (tagView != null && tagView.getSelectedTag() == null) {
            resetList();
        } else {
            resetList();
        }
        // The steps run in this order: tags, list reset, tec list, the delayed task, then a
        // YanYiRefreshEvent for other subscribers.
        loadTecList();
        postDelayedLoad();
        EventBus.getDefault().post(new YanYiRefreshEvent());
    }

    /**
     * Returns paging to the start and drops the recommendations, then reloads them and the first
     * hot page with loadedCount at 0.
     */
    final void resetList() {
        loadedCount = 0;
        liveOffset = minValue;
        recLiveList = null;
        prevRecList = null;
        loadRecList();
        loadHotLive();
    }

    private void initAdvBanner() {
        if (hotBannerView == null) {
            return;
        }
        hotBannerView.setActivity(getActivity());
        if (advHelper == null) {
            advHelper = new AdvHelper(getActivity().getApplication());
            // The request hash code is what lets onHotAdvResult accept this helper's result.
            advHelper.setRequestHashCode(this.hashCode());
        }
        hotBannerView.setAdvHelper(advHelper);
        advHelper.loadHotAdv();
    }

    /**
     * One HotRefreshAdapter is created lazily and reused by both list managers.
     */
    private LoadMoreListener getHotAdapter() {
        if (loadMoreListener == null) {
            loadMoreListener = new HotRefreshAdapter(this);
        }
        return loadMoreListener;
    }

    private void loadHotLive() {
        if (hotRecyclerView == null) {
            return;
        }
        // initHotHelper runs first so hotListHelper exists when the HotLiveStatus result arrives;
        // onHotLiveResult drops results when it is missing.
        initHotHelper();
        if (hotLiveHelper == null) {
            hotLiveHelper = new LiveListLoader(getActivity().getApplication());
            hotLiveHelper.setRequestTag(this.hashCode());
        }
        // Asks for pageSize items, using loadedCount as the starting point.
        hotLiveHelper.loadHotLiveList(loadedCount, pageSize);
    }

    private void loadTecList() {
        if (tecRecyclerView == null) {
            return;
        }
        // The tec request reuses the hot loader and creates it here if no hot load has made one
        // yet; the "9" argument is passed as it stands.
        if (hotLiveHelper == null) {
            hotLiveHelper = new LiveListLoader(getActivity().getApplication());
        }
        hotLiveHelper.loadTecList("9");
    }

}
