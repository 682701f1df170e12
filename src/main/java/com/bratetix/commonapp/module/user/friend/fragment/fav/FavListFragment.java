/*
 * Shows a paged list of followed users for one user, loaded with FriendListLoader.loadFollows and
 * drawn by a FriendListView controller. reload and loadNextPage choose the offset and call
 * requestData, which first makes sure the shared list, the controller and the loader exist.
 * Results come in as FavListData events on the main thread, and onUserResult hands them to the
 * controller with the same list. Search words and follow-state changes also come in over EventBus,
 * with registration held from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.renmai.event.SearchWordEvent;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.friend.FriendListView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FavListFragment extends BaseCommonActivity {
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private FriendListLoader loader;
    /**
     * Items drawn by the controller. The list is never cleared here and is kept through
     * onDestroyView, so a rebuilt controller shows the same items.
     */
    private ArrayList<FanFavItem> list;
    private FriendListView controller;
    /**
     * Offset of the next request. reload sets it to firstPage and loadNextPage sets it from the
     * items already loaded.
     */
    private int offset;
    private final int firstPage = 0;
    private final int pageSize = 100;
    private LoadMoreListener adapter;
    private String userId;
    /**
     * Search events are acted on only when their hashCode equals this value; the one-argument
     * constructor leaves it at 0.
     */
    private int searchHashCode;
    /**
     * Filter sent with every page request until a matching search event changes it.
     */
    private String keyWord;

    public FavListFragment(String userId) {
        this.userId = userId;
    }

    public FavListFragment(String userId, int searchHashCode) {
        this.userId = userId;
        this.searchHashCode = searchHashCode;
    }

    /**
     * Creates list and controller only if missing, so every request after the first reuses them.
     * The controller takes the recyclerView stored by findViews.
     */
    private void initController() {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (controller == null) {
            controller = new FriendListView(getActivity());
            controller.setViewType(30);
            controller.setItems(list);
            controller.setRecyclerView(recyclerView);
            controller.setItemListener(getAdapter());
            controller.initAdapters();
        }
    }

    final void loadNextPage() {
        // With no loader, because nothing has loaded yet or onDestroyView cleared it, the request
        // is skipped; only reload recreates the loader.
        if (loader == null) {
            return;
        }
        // Next offset comes from the current item count through countPages, with a page size of
        // 100.
        offset = FriendListLoader.countPages(list, pageSize);
        requestData();
    }

    private LoadMoreListener getAdapter() {
        if (adapter == null) {
            adapter = new FavReloadListener(this);
        }
        return adapter;
    }

    //调用接口
    private void requestData() {
        // Ensures a controller exists before any page can arrive at onUserResult.
        initController();
        if (loader == null) {
            // Built on first use from the Application and rebuilt after onDestroyView.
            loader = new FriendListLoader(getActivity().getApplication());
        }
        loader.loadFollows(offset, pageSize, userId, keyWord);
    }

    final void reload() {
        // Page 0 is used for the first load, pull-to-refresh and every search.
        offset = firstPage;
        requestData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        reload();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_friend_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new FavPullListener(this));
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
        // Releases loader and controller while list stays. Paging is then ignored until reload
        // creates both again.
        if (loader != null) {
            loader = null;
        }
        if (controller != null) {
            controller = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(list)) {
            return;
        }
        // Changes the follow flag of the first matching user only. Exceptions from single items,
        // for example a null user, are caught and the scan continues.
        for (FanFavItem item : list) {
            try {
                User u = item.getUser();
                if (data.userid.equals(u.id)) {
                    u.is_follow = data.isfollow;
                    // The row to redraw is taken from the event's position.
                    controller.notifyItemChanged(data.position);
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchUserEvent(SearchWordEvent event){
        // Example: with searchHashCode 0, only events whose hashCode is 0 trigger a reload.
        if(searchHashCode != event.hashCode){
            return;
        }
        this.keyWord = event.keyWord;
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FavListData data) {
        // Results that arrive before the view has been created are discarded.
        if (!viewCreated) {
            return;
        }
        // Only pages for this instance's userId are applied; pages for other users pass by.
        if (data.userid.equals(userId)) {
            controller.onPageLoaded(pullLayout, list, offset, pageSize, firstPage, data.list);
        }
    }
}
