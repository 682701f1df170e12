/*
 * Hosts one page per top-bar item in a ConvenientBanner pager and keeps the HomeTopView tabs and
 * the pager in step. afterOnCreate builds the item list, binds it to the top view under this
 * activity's hashCode and calls setupFragments, which may defer itself once through LoadTabsTask.
 * Tab taps arrive as ItemSelectData events and move the pager, while page swipes call
 * onPageSelected, which highlights the matching tab.
 */
package com.bratetix.commonapp.module.yanyi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.flavors.HomeTopDefaults;
import com.bratetix.commonapp.module.home.topview.HomeTopView;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.MingShiDianPingFragment;
import com.bratetix.commonapp.module.xuanjue.XuanJueListFragment;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 才艺直播页，按顶部栏分页展示各个列表
 */
public class TecLiveActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private ImageView backButton;
    private HomeTopView homeTopView;
    private ConvenientBanner banner;
    private ArrayList<BaseCommonActivity> mFragments;
    private TecLiveFragmentAdapter pagerAdapter;
    private boolean lazyLoaded = false;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tec_live);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton=(ImageView)findViewById(R.id.iv_back);
        homeTopView= (HomeTopView)findViewById(R.id.homeTopView);
        banner= (ConvenientBanner) findViewById(R.id.cb_home);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        // The banner may be absent from the layout; without it no pages are built and page changes
        // are not reported.
        if (banner != null) {
            banner.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        topItems = HomeTopDefaults.buildTecLiveList();
        if (homeTopView != null) {
            // Passing hashCode() tags this instance, so onItemSelectData can drop selections meant
            // for another screen.
            homeTopView.bind(this, topItems, hashCode());
        }
        setupFragments(topItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before any base-class
        // setup runs; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Package-private so LoadTabsTask can pass it back into setupFragments.
     */
    ArrayList<HomeTopItem> topItems;
    private int selectedIndex;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (homeTopView != null) {
            homeTopView.selectPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelectData(ItemSelectData data) {
        if (data.hashCode != hashCode()) {
            return;
        }
        if (data.item != null && "hot_top".equals(data.item.type)) {
            return;
        }
        if (banner != null) {
            // A negative position means the page is found by type: for types tec_live, xuan_jue,
            // ming_jia_dian_ping and a xuan_jue item the loop gives 1, and with no match the index
            // ends at topItems.size(). This path needs data.item to be non-null.
            if (data.position < 0) {
                int index = 0;
                for (HomeTopItem item : topItems) {
                    if (data.item.type.equals(item.type)) {
                        break;
                    }
                    index++;
                }
                banner.setCurrentItem(index);
            } else {
                banner.setCurrentItem(data.position);
            }

        }
    }

    void setupFragments(ArrayList<HomeTopItem> datas) {
        if (banner == null) {
            return;
        }
        // With lazy loading on, the first call only schedules LoadTabsTask 50 ms later and
        // returns; that later call finds lazyLoaded true and builds the pages.
        boolean lazy = getResources().getBoolean(R.bool.home_load_lazy);
        if (lazy && !lazyLoaded) {
            lazyLoaded = true;
            runDelayed(new LoadTabsTask(this), 50L);
            return;
        }
        // Fragments are appended to any existing list, so each call past the lazy deferral adds a
        // further set of pages.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < datas.size(); i++) {
            HomeTopItem item = datas.get(i);
            BaseCommonActivity baseFragment = null;
            // selectedIndex is the index in datas, which matches the page index only when every
            // earlier item has one of the three handled types; items of other types get no page.
            if (item.selected) {
                selectedIndex = i;
            }
            if ("tec_live".equals(item.type)) {// 才艺直播
                baseFragment = new TecLiveFragment();
                mFragments.add(baseFragment);
            } else if ("xuan_jue".equals(item.type)) {// 剧集选角
                baseFragment = new XuanJueListFragment();
                mFragments.add(baseFragment);
            } else if ("ming_jia_dian_ping".equals(item.type)) {// 名家点评
                baseFragment = new MingShiDianPingFragment();
                mFragments.add(baseFragment);
            }
        }
        pagerAdapter = new TecLiveFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps every page alive while swiping instead of recreating off-screen fragments.
        banner.getViewPager().setOffscreenPageLimit(datas.size());
        banner.setCurrentItem(selectedIndex);
        // Called directly so the top view highlights the initial page.
        onPageSelected(selectedIndex);
    }


    private class TecLiveFragmentAdapter extends FragmentPagerAdapterBase<BaseCommonActivity> {

        public TecLiveFragmentAdapter(Context context, FragmentManager fm, ArrayList<BaseCommonActivity> data) {
            super(context, fm, data);
        }
    }


}
