/*
 * A screen with a row of status tabs above a paged ConvenientBanner, which holds one
 * XuanJueFragment per tab. The tab list from createTopItems goes both to XuanJueTopView and to
 * initPages, which builds one page per item in the same order. Tapping a tab reaches this activity
 * as an ItemSelectData event on the main thread and moves the banner. Each banner page change
 * comes back through onPageSelected and marks the matching tab. initData uses the title view, the
 * top view and the banner, so it depends on findViews having run first.
 */
package com.bratetix.commonapp.module.personalfunc.xuanjue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.pojo.xuanjue.XuanJueTopItem;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import java.util.ArrayList;

import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyXuanJueActivity extends BaseRouterActivity implements ViewPager.OnPageChangeListener {
    private String title;
    private ImageView backButton;
    private TextView titleView;
    private XuanJueTopView topView;
    private ConvenientBanner banner;
    /**
     * Page fragments in the same order as topItems, so index i of topItems is page i of the
     * banner.
     */
    private ArrayList<BaseCommonActivity> mFragments;
    private ArrayList<XuanJueTopItem> topItems;
    private XuanJuePagerAdapter pagerAdapter;
    /**
     * Index of the last item found flagged selected in initPages. It stays 0 when no item is
     * flagged.
     */
    private int selectedIndex;

    /**
     * Builds three tabs in page order: on going, not started, ended. XuanJueFragment maps these
     * type strings to request codes. Only the first gets defaulton "1", and none has its selected
     * flag set here.
     */
    public static ArrayList<XuanJueTopItem> createTopItems() {
        ArrayList<XuanJueTopItem> items = new ArrayList<XuanJueTopItem>();
        XuanJueTopItem onGoingItem = new XuanJueTopItem();
        onGoingItem.name = "进行中";
        onGoingItem.type = "type_on_going";

        XuanJueTopItem noStartItem = new XuanJueTopItem();
        noStartItem.name = "还未开始";
        noStartItem.type = "type_not_start";

        XuanJueTopItem endItem = new XuanJueTopItem();
        endItem.name = "已结束";
        endItem.type = "type_end";

        onGoingItem.defaulton = "1";

        items.add(onGoingItem);
        items.add(noStartItem);
        items.add(endItem);

        return items;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The title may be null; initData only replaces the layout's title text when it is
        // non-empty.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        topView = (XuanJueTopView) findViewById(R.id.xuanJueTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_fragment);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_xuan_jue);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        banner.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and unregistration before super.onDestroy, so
        // the subscription covers the base class's lifecycle work.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        if (topView != null) {
            topView.setSelectedPosition(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData event) {
        int index = event.position;
        XuanJueTopItem item = event.item;
        if (index < 0) {
            // no position given: look the page up by the item's type
            index = 0;
            for (XuanJueTopItem tmp : topItems) {
                if (item.type.equals(tmp.type)) {
                    break;
                }
                index++;
            }
            banner.setCurrentItem(index);
            return;
        }
        banner.setCurrentItem(index);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }

        // The same list instance is handed to topView and used for the pages. The selected flags
        // that topView writes are therefore the ones initPages reads.
        topItems = createTopItems();
        topView.setData(this, topItems);
        initPages(topItems);
    }


    /**
     * Adds nothing to the base adapter. It only passes the context, the fragment manager and the
     * page list through.
     */
    private class XuanJuePagerAdapter extends FragmentPagerAdapterBase<BaseCommonActivity> {

        public XuanJuePagerAdapter(Context context, FragmentManager fm, ArrayList<BaseCommonActivity> fragments) {
            super(context, fm, fragments);
        }
    }

    /**
     * Creates mFragments once and appends one fragment per item, each told its tab's type. Calling
     * this again would add pages after the existing ones.
     */
    private void initPages(ArrayList<XuanJueTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<BaseCommonActivity>();
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            XuanJueTopItem item = items.get(i);
            if (item.selected) {
                selectedIndex = i;
            }
            XuanJueFragment fragment = new XuanJueFragment();
            fragment.setType(item.type);
            mFragments.add(fragment);
        }
        pagerAdapter = new XuanJuePagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every page alive. Each fragment
        // therefore keeps its loaded list while the user swipes between tabs.
        banner.getViewPager().setOffscreenPageLimit(size);
        banner.setCurrentItem(selectedIndex);
        // Syncs the tab row with the starting page directly instead of relying on a page-change
        // callback.
        onPageSelected(selectedIndex);
    }
}
