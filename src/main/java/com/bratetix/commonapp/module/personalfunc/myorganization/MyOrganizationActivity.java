/*
 * Hosts the guild or fan group page in a swipeable banner with a tab row above it. The TYPE extra
 * picks which tab list is built, and afterOnCreate hands the tabs to the top view before creating
 * one page per tab. Page changes update the tab highlight and show the rule link only on the fan
 * group page. Tab clicks arrive as ItemSelectData events and move the banner. Both tab builders
 * yield a single tab, named from the TITLE extra when that extra is non-empty.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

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
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.myorganization.OrganizationTopItem;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import java.util.ArrayList;

import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrganizationActivity extends BaseRouterActivity implements ViewPager.OnPageChangeListener {
    public static final int TYPE_GUILD = 0;
    public static final int TYPE_FAN_GROUP = 1;
    /**
     * Read from the TYPE extra with a default of 0; any value other than TYPE_FAN_GROUP gets the
     * guild tabs, so for example 5 builds the guild page.
     */
    private int type;
    private String title;

    private OrganizationTopView topView;
    private ImageView backView;
    private ConvenientBanner banner;
    private ArrayList<BaseCommonActivity> mFragments;
    private MyOrganizationPagerAdapter pagerAdapter;
    /**
     * Index of the starting page, taken from the tab items in setupFragments.
     */
    private int selectedIndex;
    private ArrayList<OrganizationTopItem> topItems;
    private TextView ruleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so onTopItemClick can be delivered from then until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        type = intent.getIntExtra("TYPE", 0);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        ruleView = (TextView) findViewById(R.id.tv_rule);
        topView = (OrganizationTopView) findViewById(R.id.organizationTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_fragment);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_organization);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        banner.setOnPageChangeListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // topItems must be set before setupFragments, because onPageSelected reads it by position.
        if (type != TYPE_FAN_GROUP) {
            topItems = createGuildTopItems();
        } else {
            topItems = createFanGroupTopItems();
        }
        topView.setData(this, topItems);
        setupFragments(topItems);
    }

    private void setupFragments(ArrayList<OrganizationTopItem> arrayList) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }

        for (int i = 0; i < arrayList.size(); i++) {
            OrganizationTopItem item = arrayList.get(i);
            // The last tab with its selected flag set becomes the starting page; if none is set,
            // selectedIndex keeps its earlier value, which is 0 on a new activity.
            if (item.selected) {
                selectedIndex = i;
            }
            // Only these two type strings produce a page; a tab with any other type gets none.
            if (item.type.equals("type_guild")) {
                GuildFragment fragment = new GuildFragment();
                mFragments.add(fragment);
            } else if (item.type.equals("type_fan_group")) {
                FanGroupFragment fragment = new FanGroupFragment();
                mFragments.add(fragment);
            }
        }

        pagerAdapter = new MyOrganizationPagerAdapter(MyOrganizationActivity.this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);

        // The offscreen limit equals the tab count, so every page stays alive when the user swipes
        // away from it.
        banner.getViewPager().setOffscreenPageLimit(arrayList.size());
        banner.setCurrentItem(selectedIndex);
        // Called directly so the first page's tab highlight and rule visibility are applied right
        // away.
        onPageSelected(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the back arrow is handled here, and it closes this screen.
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    public ArrayList<OrganizationTopItem> createGuildTopItems() {
        ArrayList<OrganizationTopItem> arrayList = new ArrayList<>();

        OrganizationTopItem item = new OrganizationTopItem();
        if (!StringUtil.isEmptyOrNull(title)) {
            item.name = title;
        } else {
            item.name = "我的公会";
        }

        item.type = "type_guild";
        item.defaulton = "1";
        arrayList.add(item);
        return arrayList;
    }

    public ArrayList<OrganizationTopItem> createFanGroupTopItems() {
        ArrayList<OrganizationTopItem> arrayList = new ArrayList<>();

        OrganizationTopItem item = new OrganizationTopItem();
        if (!StringUtil.isEmptyOrNull(title)) {
            item.name = title;
        } else {
            item.name = "守护的主播";
        }

        item.type = "type_fan_group";
        item.defaulton = "1";
        arrayList.add(item);

        return arrayList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (topView != null) {
            topView.updateSelected(position);
        }

        // The rule link is visible only while a fan group page is shown; this indexes topItems
        // with the pager position, so the two lists must line up.
        if (topItems.get(position).type.equals("type_fan_group")) {
            ruleView.setVisibility(View.VISIBLE);
        } else {
            ruleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData selectData) {
        OrganizationTopItem item = selectData.item;
        int position = selectData.position;
        // A negative position means no index was given, so the tab is found by matching type; for
        // example, tabs [type_guild, type_fan_group] with a type_fan_group item give s = 1.
        if (position < 0) {
            int s = 0;
            for (OrganizationTopItem itemt : topItems) {
                if (item.type.equals(itemt.type)) {
                    break;
                } else {
                    s++;
                }
            }
            banner.setCurrentItem(s);
            return;
        }
        banner.setCurrentItem(position);
    }


    public void goWebView(View view) {
        Intent intent = new Intent();
        // The terms page URL is the API base URL plus a path from string resources, handed to the
        // routed web screen as the URL extra.
        String path = getResources().getString(R.string.flav_tiaokuan_149);
        String url = UrlBuilder.appendPath(ApiConfig.baseUrl, path);
        intent.putExtra("URL", url);
        ActivityRouter.of("WEBACTIVITY")
                .start(this, intent);
    }

    private class MyOrganizationPagerAdapter extends FragmentPagerAdapterBase<BaseCommonActivity> {

        public MyOrganizationPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseCommonActivity> arrayList) {
            super(context, fm, arrayList);
        }
    }
}
