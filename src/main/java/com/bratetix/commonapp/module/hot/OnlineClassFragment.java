/*
 * Hosts a tab bar and a pager whose pages are child screens built from the items returned by
 * HomeTopFlavor.getTopItems. Only items of type "teach_video" and "comment_class" produce a page,
 * so page indexes can differ from item indexes. Changes of page update the tab bar through
 * onPageSelected, and tab clicks arrive as ItemSelectDataType2 events on EventBus, which this
 * object joins in onCreate and leaves in onDestroy. initData loads the ads and items and builds
 * the pages; the ad banner is paused and resumed with visibility.
 */
package com.bratetix.commonapp.module.hot;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.flavors.HomeTopFlavor;
import com.bratetix.commonapp.module.course.ItemSelectDataType2;
import com.bratetix.commonapp.module.home.topview.HomeTopView;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineClassFragment extends BaseCommonActivity implements ViewPager.OnPageChangeListener {
    private HomeTopView topView;
    private SuperBannerView bannerView;
    private ConvenientBanner banner;

    private ArrayList<HomeTopItem> topItems;

    /**
     * Stays -1 until a "teach_video" item is seen; it then holds that item's index in topItems,
     * not its page index.
     */
    private int teachVideoIndex = -1;
    /**
     * Page index of the last item flagged selected; stays 0 when no item is flagged.
     */
    private int selectedIndex;

    private HotPagerAdapter pagerAdapter;
    private ArrayList<BaseCommonActivity> pages;

    private boolean initialized = false;

    public OnlineClassFragment() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab bar highlight matched to the page shown.
     */
    @Override
    public void onPageSelected(int position) {
        if (topView != null)
            topView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(OnlineClassFragment.this);
        super.onDestroy();
        if (bannerView != null) {
            bannerView.unregister();
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        loadTopItems();
    }

    /**
     * Ads are requested first, then the tab bar is bound and the pages are built from the same
     * item list.
     */
    private void loadTopItems() {
        if (bannerView != null) {
            bannerView.loadAdv();
        }
        topItems = HomeTopFlavor.getTopItems();
        if (topView != null) {
            topView.setType(3);
            topView.bind(getActivity(), topItems, hashCode());
        }
        setupPages(topItems);
    }

    /**
     * Example: items [teach_video, other, comment_class(selected)] give pages [TeachingFragment,
     * MingShiDianPingFragment] and selectedIndex 1, because pages.size() is read before the
     * selected item's page is added. A selected item that makes no page points selectedIndex at
     * the next page created.
     */
    private void setupPages(ArrayList<HomeTopItem> topItems) {
        if (pages == null) {
            pages = new ArrayList<>();
        }
        for (int i = 0; i < topItems.size(); i++) {
            HomeTopItem item = topItems.get(i);
            if (item.selected) {
                selectedIndex = pages.size();
            }
            if ("teach_video".equals(item.type)) {
                TeachingFragment f = new TeachingFragment();
                pages.add(f);
                teachVideoIndex = i;
            } else if ("comment_class".equals(item.type)) {
                MingShiDianPingFragment f = new MingShiDianPingFragment();
                pages.add(f);
            }
        }
        pagerAdapter = new HotPagerAdapter(this.getActivity(), this.getChildFragmentManager(), pages);
        banner.setAdapter(pagerAdapter);
        // Pages never outnumber items, so this limit keeps every page alive instead of recreating
        // it on swipe.
        banner.getViewPager().setOffscreenPageLimit(topItems.size());
        banner.setCurrentItem(selectedIndex);
        // Called directly so the tab bar shows the starting selection whether or not the pager
        // reports the change.
        onPageSelected(selectedIndex);
    }

    @Override
    protected void findViews(Bundle bundle) {
        topView = (HomeTopView) findView(R.id.homeTopView);
        bannerView = (SuperBannerView) findView(R.id.hotBannerView);
        banner = (ConvenientBanner) findView(R.id.cb_home);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        if (bannerView != null) {
            bannerView.attach(this.getActivity());
        }
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentLayout(R.layout.fragment_online_class);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        banner.setOnPageChangeListener(this);
    }

    /**
     * Thin subclass with no overrides; all pager behaviour comes from FragmentPagerAdapterBase.
     */
    private class HotPagerAdapter extends FragmentPagerAdapterBase<BaseCommonActivity> {

        public HotPagerAdapter(Context mContext, FragmentManager fm, ArrayList<BaseCommonActivity> list) {
            super(mContext, fm, list);

        }
    }

    /**
     * Tab clicks from the bus; "hot_top" items are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectDataType2 itemSelectData) {
        HomeTopItem item = itemSelectData.item;
        if (item != null && "hot_top".equals(item.type)) {
            return;
        }
        int position = itemSelectData.position;
        // A negative position means look the page up by type. For types [a, b, c], clicking b
        // gives index 1. A type not in the list leaves index at the number of items that create a page.
        if (position < 0) {
            int index = 0;
            for (HomeTopItem temp : topItems) {
                if (item.type.equals(temp.type)) {
                    break;
                }
                if ("teach_video".equals(temp.type) || "comment_class".equals(temp.type)) {
                    index++;
                }
            }
            banner.setCurrentItem(index);
            return;
        }
        // A non-negative position is used as the page index as it stands.
        banner.setCurrentItem(position);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lets onTopItemClick receive events; it is undone in onDestroy.
        EventBus.getDefault().register(OnlineClassFragment.this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSelected() {
        super.onSelected();
    }

    /**
     * Resumes the ad banner paused in onPause.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }
}
