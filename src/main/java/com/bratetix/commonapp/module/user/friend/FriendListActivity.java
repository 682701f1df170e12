/*
 * Shows a user's fan, followed and company lists as swipeable pages in a ConvenientBanner, with
 * FriendTopView as the row of selectable items above them. The intent supplies USERID, NICKNAME
 * and FRIENDINDEX, and afterOnCreate asks FriendTopPresenter for the top items. A FriendTopData
 * event then fills the top view and builds one page per known item type. Selection is kept in step
 * both ways: an ItemSelectData event moves the banner, and FriendPageChangeListener moves the top
 * view when a page is selected. Searches are posted as SearchWordEvent carrying this activity's
 * hashCode, the same number each page fragment is built with.
 */
package com.bratetix.commonapp.module.user.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.renmai.RenMaiFollowFragment;
import com.bratetix.commonapp.module.renmai.event.SearchWordEvent;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListFragment;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListFragment;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopData;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopPresenter;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopView;
import com.bratetix.commonapp.module.user.friend.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListActivity extends BaseTitleActivity {

    /**
     * Package-private so SearchEditorListener can read it; topView is package-private for
     * FriendPageChangeListener in the same way.
     */
    EditText searchEdit;
    private ImageView backView;
    private TextView titleView;
    private ConvenientBanner banner;
    FriendTopView topView;
    private LinearLayout searchLayout;

    private String userId;
    /**
     * From FRIENDINDEX, default 0; it picks the title and the first page shown, and setupFragments
     * turns -1 into page 0.
     */
    private int friendIndex;
    private String nickname;
    private FriendTopPresenter topPresenter;

    long debounceDelay = 1 * 1000;
    private final int MSG_SEARCH = 0;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        searchLayout = (LinearLayout) findViewById(R.id.searchLL);
        backView = (ImageView) findViewById(R.id.iv_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        titleView = (TextView) findViewById(R.id.tv_title);
        topView = (FriendTopView) findViewById(R.id.friendTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_banner);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        nickname = intent.getStringExtra("NICKNAME");
        friendIndex = intent.getIntExtra("FRIENDINDEX", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        UserCache cache = UserCache.getInstance().getCache();

        if (!userId.equals(cache.userid)) {//不是自己的 隐藏搜索框
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
        }
        // Example: FRIENDINDEX 1 gives fav_activity_title, while a value such as 2 matches no
        // branch, leaves title empty and keeps the layout's own title text.
        String title = "";
        if (friendIndex == -1) {
            title = getResources().getString(R.string.friend_activity_title);
        } else if (friendIndex == 0) {
            title = getResources().getString(R.string.fan_activity_title);
        } else if (friendIndex == 1) {
            title = getResources().getString(R.string.fav_activity_title);
        }
        if (StringUtil.isEmptyOrNull(nickname)) {
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friendlist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);

        searchEdit.setOnEditorActionListener(new SearchEditorListener(this));
        searchEdit.addTextChangedListener(new FriendSearchTextWatcher(this));

        // Page selections in the banner update the top view through this listener.
        banner.setOnPageChangeListener(new FriendPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so both subscribers
        // below are live for the whole time between the two.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(FriendTopData data) {
        // isActive comes from the base class; an event that arrives while it is false is dropped.
        if (!isActive) {
            return;
        }
        topView.setData(this, data.items);
        setupFragments(data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (!isActive) {
            return;
        }
        // The position from the top view is used directly as the banner's page index.
        banner.setCurrentItem(data.position);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadTopView();
    }

    private void loadTopView() {
        if (topPresenter == null) {
            topPresenter = new FriendTopPresenter(getApplication(), this);
        }
        topPresenter.loadTopItems();
    }

    private ArrayList<BaseCommonActivity> mFragments;
    private FriendPagerAdapter pagerAdapter;

    /**
     * mFragments is created once and only appended to, never cleared, so each call adds pages
     * after any that already exist. Example: items of types fan, other, fav give two pages, fan
     * then fav, because unknown types add none.
     */
    private void setupFragments(ArrayList<FriendTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            FriendTopItem item = items.get(i);
            if ("fan".equals(item.type)) {
                // Every page gets the viewed user id and this activity's hashCode, the same number
                // sendSearch puts in its events.
                FanListFragment fanListFragment = new FanListFragment(userId, hashCode());
                mFragments.add(fanListFragment);
            } else if ("fav".equals(item.type)) {
                FavListFragment favListFragment = new FavListFragment(userId, hashCode());
                mFragments.add(favListFragment);
            } else if ("company".equals(item.type)) {
                RenMaiFollowFragment renMaiFollowFragment = new RenMaiFollowFragment(userId, hashCode());
                mFragments.add(renMaiFollowFragment);
            }
        }
        pagerAdapter = new FriendPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every page alive while swiping.
        banner.getViewPager().setOffscreenPageLimit(mFragments.size());
        // -1 has no page of its own, so it opens on the first page.
        if (friendIndex == -1) {
            friendIndex = 0;
        }
        banner.setCurrentItem(friendIndex);


    }

    /**
     * Adds nothing to FragmentPagerAdapterBase; the pages come from the list passed in.
     */
    private class FriendPagerAdapter extends FragmentPagerAdapterBase<BaseCommonActivity> {

        public FriendPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseCommonActivity> dataList) {
            super(context, fm, dataList);
        }
    }

    /**
     * Weak-reference handler; a message with what 0 runs sendSearch.
     */
    FriendListHandler handler = new FriendListHandler(this);

    /**
     * Posts the search field's current text as a SearchWordEvent tagged with this activity's
     * hashCode.
     */
    final void sendSearch() {
        SearchWordEvent event = new SearchWordEvent();
        event.keyWord = searchEdit.getText().toString();
        event.hashCode = hashCode();
        EventBus.getDefault().post(event);

    }

    ;

    /**
     * Posts the same kind of event with an empty keyword, whatever the field holds.
     */
    final void sendEmptySearch() {
        SearchWordEvent event = new SearchWordEvent();
        event.hashCode = hashCode();
        event.keyWord = "";
        EventBus.getDefault().post(event);
    }

    ;

    public void goAddFriend(View view) {
        // The view argument is not read; AddFriendActivity is started with an explicit intent.
        startActivity(new Intent(this, AddFriendActivity.class));
    }

    private void dispatchMessage(Message msg) {
        int flag = msg.what;
        if (flag == 0) {
            sendSearch();
            return;
        }
    }

    /**
     * Static with a WeakReference, so queued messages do not hold the activity, and they are
     * dropped once it is collected.
     */
    private static class FriendListHandler extends Handler {

        private WeakReference<FriendListActivity> activityRef;

        public FriendListHandler(FriendListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                FriendListActivity activity = activityRef.get();
                if (activity != null) {
                    activity.dispatchMessage(msg);
                }
            }
        }
    }
}
