/*
 * Home screen made of a top tab strip (HomeTopView), a ConvenientBanner pager with one fragment
 * for each "hot" or "dynamic" top item, a HotFragment2 added to main_container, an ad banner, a
 * bottom bar and a one-time guide overlay. initData registers with EventBus, may request location
 * permission, builds the default top items, binds them to the strip with this activity's hashCode,
 * and then builds the pages, adds the hot fragment and decides whether to show the guide.
 * Selection syncs in both directions: a page change calls homeTopView.selectPosition, and a strip
 * click arrives as an ItemSelectData event that moves the pager. EventBus also brings location
 * results, whose city goes to UserActionHelper, and unread counts for the badge and bottom bar.
 * Resume and pause are forwarded to the banner view, and onDestroy unregisters from EventBus.
 */
package com.bratetix.commonapp.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.HomeTopDefaults;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;
import com.bratetix.commonapp.module.home.topview.HomeTopView;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotFragment2;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.main.event.FinishEvent;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.activity.MessageSingleActivity;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YanYiActivity extends BaseMainWithTitleActivity implements ViewPager.OnPageChangeListener {
    private MainBottomView_B mainBottomView;
    private ImageView functionButton, topMsgButton;
    private ImageView rankButton;
    private TextView msgCountText;
    private UserActionHelper userActionHelper;
    private String cityCode;
    private String cityName;
    /**
     * Pages are made only for "hot" and "dynamic" items, so a page index equals an item index only
     * when every item has one of those types.
     */
    ArrayList<HomeTopItem> topItems;
    private ConvenientBanner homeBanner;
    /**
     * Holds the index of the last item marked selected; it stays 0 if none is marked.
     */
    private int selectedIndex;
    private YanYiActivity.HomePagerAdapter pagerAdapter;
    private ArrayList<BaseCommonActivity> mFragments;
    private View sendCityView;
    private ImageView historyButton;
    private LinearLayout searchLayout;

    private HomeTopView homeTopView;

    /**
     * Returns without doing anything if the pager view was not found. When home_load_lazy is true,
     * the first call sets init_task, passes YanYiUpdateTask to runDelayed with a delay of 50 and
     * returns; the next call builds the pages.
     */
    void setupFragments(ArrayList<HomeTopItem> homeTopItems) {
        if (homeBanner == null) {
            return;
        }
        if (getResources().getBoolean(R.bool.home_load_lazy)) {//懒加载
            if (!init_task) {
                init_task = true;
                runDelayed(new YanYiUpdateTask(this), 50);
                return;
            }
        }

        // The list is created once and then reused, so a second full call appends its fragments
        // after those already in the list.
        if (mFragments == null) {
            mFragments = new ArrayList<BaseCommonActivity>();
        }
        for (int i = 0; i < homeTopItems.size(); i++) {
            HomeTopItem item = homeTopItems.get(i);
            // If several items are marked selected, the last one wins.
            if (item.selected) {
                selectedIndex = i;
            }
            if ("hot".equals(item.type)) {
                TagLiveFragment liveFragment = new TagLiveFragment();
                mFragments.add(liveFragment);
                // Records the pager position of the hot page; it stays -1 if no item has type
                // "hot".
                hot_index = i;
            } else if ("dynamic".equals(item.type)) {
                DynamicListFragment dynamicListFragment = new DynamicListFragment();
                mFragments.add(dynamicListFragment);
            }
        }
        pagerAdapter = new YanYiActivity.HomePagerAdapter(this, getSupportFragmentManager(), mFragments);
        homeBanner.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the number of items keeps every page's fragment alive
        // while the user swipes.
        homeBanner.getViewPager().setOffscreenPageLimit(homeTopItems.size());
        homeBanner.setCurrentItem(selectedIndex);
        // Called directly so the top strip highlights the starting page as soon as the pager is
        // set up.
        onPageSelected(selectedIndex);
    }

    /**
     * Adds nothing to the base adapter; the page count and lookup come from the list that is
     * passed in.
     */
    private class HomePagerAdapter extends FragmentPagerAdapterBase<BaseCommonActivity> {

        public HomePagerAdapter(Context context, FragmentManager fm, ArrayList<BaseCommonActivity> datas) {
            super(context, fm, datas);
        }
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        MessageHelper.refresh();
        // Each resume refreshes messages and posts FinishEvent, so subscribers to that event can
        // close themselves whenever this screen returns.
        EventBus.getDefault().post(new FinishEvent());
        if (hotBannerView != null) {
            hotBannerView.onResume();
        }
    }

    public void goHistory(View view) {
        FlutterNavigator.startPreviewPage(this, "history");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration must come before the location request so that the LocationResult subscriber
        // is ready. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        if (getResources().getBoolean(R.bool.flav_config_home_needlocation)) {
            PublishManager.requestLocationPermission(this);
        }

        topItems = HomeTopDefaults.buildHotDynamicTopListAlt();
        if (homeTopView != null) {
            // The activity's hashCode is passed to the strip, and onTopItemClick uses it to ignore
            // clicks from strips bound to other instances.
            homeTopView.bind(this, topItems, hashCode());
        }

        setupFragments(topItems);
        setupHotFragment();
        showGuideIfNeeded();
    }

    private void setupHotFragment() {
        hotFragment = new HotFragment2();
        // The hot fragment is added to main_container each time initData runs, separately from the
        // pager's fragments.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, hotFragment).commit();
    }

    public void goBindBank(View view) {
        Intent intent = new Intent();
        String url = "https://m.h5host.example/iumobile/h5/templates/test.html?";
        // The cached user's token is appended to the page address before it is handed to the
        // WEBACTIVITY route as the "URL" extra.
        url = UrlBuilder.appendToken(url, UserCache.getInstance().getCache().token);
        intent.putExtra("URL", url);
        ActivityRouter.of("WEBACTIVITY").start(this, intent);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        sendCityView = findViewById(R.id.v_send_city);
        rankButton = findViewById(R.id.iv_rank);
        searchLayout = findViewById(R.id.ll_search);
        historyButton = findViewById(R.id.iv_history);
        topMsgButton = findViewById(R.id.iv_top_msg);
        msgCountText = findViewById(R.id.tv_msg_count);
        functionButton = findViewById(R.id.iv_show_function);
        yanyiGuideView = findViewById(R.id.iv_yanyi_guide);
        hotBannerView = findViewById(R.id.hotBannerView);
        homeTopView = findViewById(R.id.homeTopView);
        homeBanner = findViewById(R.id.cb_home);
        mainBottomView = findViewById(R.id.mainBottom_B);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.initIcons(getApplication(), this);
            // This screen's bottom-bar tab is index 1.
            mainBottomView.selectTab(1);
        }
        if (hotBannerView != null) {
            hotBannerView.attach(this);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yanyi);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (rankButton != null) {
            rankButton.setOnClickListener(this);
        }
        // Unlike the rank and function buttons, the search layout, message button and guide view
        // are used without null checks, so activity_yanyi must contain them.
        searchLayout.setOnClickListener(this);
        topMsgButton.setOnClickListener(this);
        yanyiGuideView.setOnClickListener(this);
        if (functionButton != null) {
            functionButton.setOnClickListener(this);
        }
        if (mainBottomView != null) {
            mainBottomView.setClickListeners();
        }
        if (homeBanner != null) {
            homeBanner.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (homeTopView != null) {
            homeTopView.selectPosition(position);
        }
    }

    /**
     * ViewPager滑动状态的回调，state
     * SCROLL_STATE_IDLE = 0;//滚动闲置
     * SCROLL_STATE_DRAGGING = 1;//滚动状态
     * SCROLL_STATE_SETTLING = 2;//滚动滞留
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showGuideIfNeeded() {
        // The guide shows while the stored flag is true. Tapping the guide or the function button
        // sets the flag to false for good.
        if (SaveCache.getShowYanYiGuide(getApplication())) {
            yanyiGuideView.setVisibility(View.VISIBLE);
        } else {
            hideGuide();
        }
    }

    private void hideGuide() {
        yanyiGuideView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_rank:
                ActivityRouter.of("HOMETOPLEFTACTIVITY").start(this, null);
                break;
            case R.id.ll_search:
                FlutterNavigator.startPreviewPage(this, "home_search");
                break;
            case R.id.iv_top_msg:
                startActivity(new Intent(this, MessageSingleActivity.class));
                break;
            case R.id.iv_show_function:
                // Opening the function screen also dismisses the guide and keeps it from showing
                // again.
                SaveCache.saveShowYanYiGuide(getApplication(), false);
                hideGuide();
                ActivityRouter.of("PLUSFUNCTIONACTIVITY").start(this, null);
                break;
            case R.id.iv_yanyi_guide:
                SaveCache.saveShowYanYiGuide(getApplication(), false);
                hideGuide();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus is unregistered after super.onDestroy, and the banner view is released after
        // that.
        EventBus.getDefault().unregister(this);
        if (hotBannerView != null) {
            hotBannerView.unregister();
        }
    }

    /**
     * 接收到定位结果消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult event) {
        // Failed results, and any result on a layout without the send-city view, are ignored. A
        // successful one stores the city code and name and passes the name on.
        if (sendCityView != null) {
            if (event.isSuccess) {
                cityCode = event.cityCode;
                cityName = event.cityName;
                updateCityInfo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hotBannerView != null) {
            hotBannerView.onPause();
        }
    }

    /**
     * 收到总消息未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData event) {
        if (msgCountText != null) {
            // Example badge values: 5 shows "5", 120 shows "99+", and 0 or less hides the badge.
            // INVISIBLE keeps the badge's space in the layout.
            String msg = "";
            int unread = event.unread;
            if (unread > 0) {
                msg = unread + "";
                if (event.unread > 99) {
                    msg = "99+";
                }
                msgCountText.setText(msg);
                msgCountText.setVisibility(View.VISIBLE);
            } else {
                msgCountText.setVisibility(View.INVISIBLE);
            }
        }
        if (mainBottomView != null) {
            // The bottom bar always receives the raw count, even when it is 0 or over 99.
            mainBottomView.setMsgUnRead(event.unread);
        }
    }

    private void updateCityInfo() {
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        userActionHelper.setCity(cityName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (data.hashCode != hashCode()) {
            return;
        }
        HomeTopItem item = data.item;
        if (item != null) {
            // Clicks on a "hot_top" item never move the pager.
            if ("hot_top".equals(item.type)) {
                return;
            }
        }
        if (homeBanner != null) {
            int position = data.position;
            // A negative position means the pager page is found by the item's type. For example,
            // with top types [hot, dynamic] and a clicked type "dynamic", i becomes 1. If no type
            // matches, i ends at topItems.size().
            if (position < 0) {
                int i = 0;
                for (HomeTopItem top : topItems) {
                    if (item.type.equals(top.type)) {
                        break;
                    }
                    i++;
                }
                homeBanner.setCurrentItem(i);
            } else {
                homeBanner.setCurrentItem(position);
            }
        }
    }

    /**
     * Stays -1 until setupFragments finds a "hot" item.
     */
    private int hot_index = -1;
    private SuperBannerView hotBannerView;
    private ImageView yanyiGuideView;

    private HotFragment2 hotFragment;
    /**
     * Lets the lazy-load branch in setupFragments put off page creation only once.
     */
    private boolean init_task = false;

    private void stopBannerAutoPlay() {
        if (hotBannerView != null) {
            hotBannerView.loadAdv();
        }
    }
}
