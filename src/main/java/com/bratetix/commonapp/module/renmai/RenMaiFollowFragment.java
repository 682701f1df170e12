/*
 * A paged people list that works as a pager page. requestList sends the user id, keyWord and
 * pageIndex through a lazily created RenMaiRepository stamped with this object's hashCode. Results
 * return as a SearchResultEvent, are filtered by that hash and are merged by the adapter. A
 * SearchWordEvent whose hash matches requestHash replaces the keyword and restarts at page 0, as
 * does a GoAddUserEvent. FollowUserData events update the follow flag on matching rows.
 */
package com.bratetix.commonapp.module.renmai;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.renmai.adapter.RenMaiListController;
import com.bratetix.commonapp.module.renmai.event.GoAddUserEvent;
import com.bratetix.commonapp.module.renmai.event.RemoveUserEvent;
import com.bratetix.commonapp.module.renmai.event.RenMaiItem;
import com.bratetix.commonapp.module.renmai.event.SearchResultEvent;
import com.bratetix.commonapp.module.renmai.event.SearchWordEvent;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RenMaiFollowFragment extends BaseCommonActivity implements AppBarLayout.OnOffsetChangedListener {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * Null until the first requestList; refreshList uses that null state to skip load-more before
     * any request has been made.
     */
    private RenMaiRepository requestHelper;
    private ArrayList<RenMaiItem> items;
    private RenMaiListController adapter;
    private final int pageStart = 0;
    /**
     * Used to compute the page index and passed to loadData, but not sent with the request itself.
     */
    private final int pageSize = 1000;
    private int pageIndex = 0;
    private LoadMoreListener adapterListener;
    /**
     * Set only by onSearchWordEvent, so it is null for requests made before the first matching
     * event.
     */
    private String keyWord;
    /**
     * Set only by the constructors; a non-empty value picks the adapter's list type and the
     * searchPeopleCopy request.
     */
    private String searchKey;
    /**
     * Stays 0 with the other constructors, so only SearchWordEvents carrying hashCode 0 then pass
     * the check.
     */
    private int requestHash;

    public RenMaiFollowFragment() {
    }

    /**
     * The list type is fixed when the adapter is first built; items and the load-more callback are
     * wired once per adapter instance.
     */
    private void initAdapter() {
        if (this.items == null) {
            this.items = new ArrayList();
        }

        if (this.adapter == null) {
            this.adapter = new RenMaiListController(this.getActivity());
            if (!StringUtil.isEmptyOrNull(searchKey)) {
                this.adapter.setListType(96);
            } else {
                this.adapter.setListType(88);
            }

            this.adapter.setItems(this.items);
            this.adapter.setRecyclerView(this.recyclerView);
            this.adapter.setCallback(this.getAdapterListener());
            this.adapter.init();
        }

    }

    /**
     * Does nothing until the first request has created requestHelper. pageIndex becomes
     * items.size() / pageSize, e.g. 1000 items give 1.
     */
    final void refreshList() {
        if (this.requestHelper != null) {
            this.pageIndex = RenMaiRepository.getPageCount(this.items, this.pageSize);
            this.requestList();
        }
    }

    private LoadMoreListener getAdapterListener() {
        if (this.adapterListener == null) {
            this.adapterListener = new RenMaiFollowAdapterListener(this);
        }
        return this.adapterListener;
    }

    private void requestList() {

        if (this.requestHelper == null) {
            this.requestHelper = new RenMaiRepository(this.getActivity().getApplication());
        }
        // onSearchResultEvent accepts only events whose hashCode equals this.hashCode(), so
        // several instances on the bus keep their results apart.
        this.requestHelper.setRequestHashCode(this.hashCode());
        // A non-empty searchKey selects searchPeopleCopy. Both calls receive the user id, keyWord
        // and pageIndex.
        if (!StringUtil.isEmptyOrNull(searchKey)) {
            this.requestHelper.searchPeopleCopy(UserCache.getInstance().userid, this.keyWord, this.pageIndex);
        } else {
            this.requestHelper.searchPeople(UserCache.getInstance().userid, this.keyWord, this.pageIndex);
        }
    }

    final void resetAndRequest() {
        this.pageIndex = this.pageStart;
        this.requestList();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.pullLayout = (PullLayout) this.findView(R.id.pullView);
        this.recyclerView = (MyRecyclerView) this.findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The recycler view is the content whose scroll position PullLayout checks; footer pull is
        // off and 150 is passed as the delay distance.
        this.pullLayout.setPullableView(this.recyclerView);
        this.pullLayout.setCanPullFoot(false);
        this.pullLayout.setDelayDist(150.0F);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        this.setContentLayout(R.layout.fragment_renmaiku_follow);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        this.pullLayout.setPullListener(new RenMaiFollowPullListener(this));
        // Guarded because findViews may leave recyclerView null if the layout lacks rv_list.
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(new RenMaiFollowScrollListener(this));
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onAddRenMai(GoAddUserEvent goAddUserEvent) {
        // Scrolls first so the reloaded first page is shown from the top.
        this.scrollToTop();
        this.resetAndRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cityLL:
                ActivityRouter.of("CITYCHOOSEACTIVITY").start(this.getActivity(), null);
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, matching the whole
        // lifetime of the object.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onDeleteRenMai(RemoveUserEvent event) {
        if (!ListUtil.isEmptyOrNull(this.items)) {
            for (RenMaiItem data : this.items) {
                try {
                    this.showToast("remove");
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (this.adapter != null) {
            // Dropping the adapter makes initAdapter build a fresh one next time;
            // onSearchResultEvent and onFollowUser skip their work while it is null.
            this.adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onFollowUser(FollowUserData data) {
        // Search rows carry the user id in id, other rows in getUser().id. An exception on one row
        // is swallowed so the loop continues. Only data.position is refreshed, once, however many
        // rows matched.
        if (!ListUtil.isEmptyOrNull(this.items)) {
            boolean hasEvent = false;
            for (RenMaiItem temp : this.items) {
                try {
                    if (temp.isSearchItem) {
                        if (temp.id.equals(data.userid)) {
                            temp.is_follow = data.isfollow;
                            hasEvent = true;
                        }
                    } else if (temp.getUser().id.equals(data.userid)) {
                        temp.getUser().is_follow = data.isfollow;
                        hasEvent = true;
                    }
                } catch (Exception e) {
                }
            }

            if (hasEvent && this.adapter != null) {
                this.adapter.refreshItem(data.position);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Header pull is allowed only while the app bar sits at offset 0, i.e. fully expanded.
        this.pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSearchResultEvent(SearchResultEvent event) {
        if (event.hashCode != this.hashCode() || this.adapter == null) {
            return;
        }
        // Passes 0 as the start page; items is the same list the adapter was given in initAdapter.
        this.adapter.loadData(this.pullLayout, this.items, this.pageIndex, this.pageSize, 0, event.list);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSearchWordEvent(SearchWordEvent searchWordEvent) {
        // Only events aimed at this instance's requestHash change the keyword and restart at page
        // 0.
        if (this.requestHash == searchWordEvent.hashCode) {
            this.keyWord = searchWordEvent.keyWord;
            this.resetAndRequest();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    public RenMaiFollowFragment(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Used when this list must answer search words posted with a specific hash.
     */
    public RenMaiFollowFragment(String searchKey, int requestHash) {
        this.searchKey = searchKey;
        this.requestHash = requestHash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is built before the first request so the reply finds one ready.
        this.initAdapter();
        this.resetAndRequest();
    }

    private void scrollToTop() {
        // Does nothing on an empty list or a missing view.
        if (!ListUtil.isEmptyOrNull(this.items) && this.recyclerView != null) {
            this.recyclerView.stopScroll();
            this.recyclerView.scrollToPosition(0);
        }
    }
}
