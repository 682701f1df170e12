/*
 * Lists RenMaiItem rows for the cached user, loaded by RenMaiRepository.searchPeopleAlt with the
 * current keyword and page. refresh and loadMore set page and call requestList. The answer comes
 * back as a SearchResultEvent on the main thread and goes to RenMaiListController.loadData along
 * with the shared items list. Other bus events change the keyword, patch follow flags in place or
 * force a reload, and the bus subscription lasts from onCreate to onDestroy.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RenMaiTypeAFragment extends BaseCommonActivity implements AppBarLayout.OnOffsetChangedListener {
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private RenMaiListController adapter;
    private ArrayList<RenMaiItem> items;
    private LoadMoreListener adapterCallback;
    protected RenMaiRepository loader;
    private final int startPage = 0;
    private final int pageSize = 1000;
    /**
     * This field is read again when a result arrives, so loadData gets the page current at that
     * moment, not necessarily the one the request was sent with.
     */
    protected int page = startPage;
    private String keyWord;

    /**
     * Creates the list and the controller only once each. The same list instance goes to the
     * controller, to loadData and to onFollowUser, so all of them work on one collection.
     * findViews must have set recyclerView first.
     */
    private void initAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RenMaiListController(getActivity());
            adapter.setListType(89);
            adapter.setItems(items);
            adapter.setRecyclerView(recyclerView);
            adapter.setCallback(getAdapterCallback());
            adapter.init();
        }
    }

    /**
     * Does nothing until requestList has created the repository. The next page number comes from
     * the number of items already held, through RenMaiRepository.getPageCount with the 1000-row
     * page size.
     */
    final void loadMore() {
        if (loader == null) {
            return;
        }
        this.page = RenMaiRepository.getPageCount(items, this.pageSize);
        requestList();
    }

    private LoadMoreListener getAdapterCallback() {
        if (adapterCallback == null) {
            adapterCallback = new RenMaiTypeAAdapterCallback(this);
        }
        return adapterCallback;
    }

    /**
     * The repository is built lazily with the application context. It is then tagged with this
     * fragment's hashCode, which the result event carries back for matching.
     */
    protected void requestList() {
        if (loader == null) {
            loader = new RenMaiRepository(getActivity().getApplication());
        }

        loader.setRequestHashCode(this.hashCode());
        loader.searchPeopleAlt(UserCache.getInstance().userid, this.keyWord, this.page);
    }

    final void refresh() {
        page = startPage;
        requestList();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        this.pullLayout.setPullableView(this.recyclerView);
        this.pullLayout.setCanPullFoot(false);
        this.pullLayout.setDelayDist(150.0F);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_renmaiku_follow);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The controller must exist before refresh, because a result that arrives while it is null
        // is dropped.
        initAdapter();
        refresh();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        this.pullLayout.setPullListener(new RenMaiListPullListener(this));
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(new RenMaiListScrollListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultEvent(SearchResultEvent event) {
        // Only handle results requested by this fragment
        if (event.hashCode != this.hashCode() || this.adapter == null) {
            return;
        }
        this.adapter.loadData(this.pullLayout, this.items, page, this.pageSize, 0, event.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchWordEvent(SearchWordEvent event) {
        // The keyword stays in use for later refresh and load-more requests until another
        // SearchWordEvent replaces it.
        this.keyWord = event.keyWord;
        refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cityLL) {
            ActivityRouter.of("CITYCHOOSEACTIVITY").start(getActivity(), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the subscriber is already listening if the base setup
        // starts a request.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteRenMai(RemoveUserEvent event) {
        if (!ListUtil.isEmptyOrNull(items)) {
            for (RenMaiItem item : items) {
                try {
                    showToast("remove");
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
            // With the controller gone, result events are dropped and onFollowUser skips redrawing
            // until initAdapter runs again.
            this.adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (!ListUtil.isEmptyOrNull(items)) {
            boolean isHaved = false;
            for (RenMaiItem item : items) {
                // Each item has its own try, so one with a null id or user is skipped and the loop
                // carries on.
                try {
                    if (item.isSearchItem) {
                        if (item.id.equals(data.userid)) {
                            item.is_follow = data.isfollow;
                            isHaved = true;
                        }
                    } else {
                        if (item.getUser().id.equals(data.userid)) {
                            item.getUser().is_follow = data.isfollow;
                            isHaved = true;
                        }
                    }
                } catch (Exception e) {

                }
            }
            if (isHaved && this.adapter != null) {
                this.adapter.refresh();
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-down refresh is allowed only at offset 0, while the app bar is fully expanded. Once
        // the bar moves, the offset turns negative and pulling is off.
        this.pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(this.items) && this.recyclerView != null) {
            // Stopping first keeps an ongoing fling from carrying the list away after the jump to
            // the top.
            this.recyclerView.stopScroll();
            this.recyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddRenMai(GoAddUserEvent event) {
        scrollToTop();
        refresh();
    }

}
