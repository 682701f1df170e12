/*
 * Screen showing a paged list of dynamic items, kept in step with EventBus events. It registers on
 * the default bus before the base onCreate runs. afterOnCreate then calls reset, which lazily
 * builds the DynamicActionManager presenter and the DynamicListManager adapter and requests the
 * first page. Results arrive as AllDyanmicListStatus events and are merged into the items list by
 * the adapter's loadPage, while load-more callbacks from the adapter call refresh to fetch a
 * further page. Follow, add, delete and notify events change that same list in place and ask the
 * adapter to redraw.
 */
package com.bratetix.commonapp.module.home;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.event.YanYiRefreshEvent;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicListFragment extends BaseCommonActivity {

    private MyRecyclerView recyclerView;
    /**
     * List handed to the adapter through setItems; the event handlers below edit this list and
     * then call adapter.refresh so the view picks up the change.
     */
    private ArrayList<DynamicItem> items;
    private DynamicListManager adapter;
    private DynamicActionManager presenter;
    private LoadMoreListener adapterListener;

    /**
     * offset starts at firstPage (0) on reset and is recalculated from the loaded items in
     * refresh; every request asks for pageSize (100) items.
     */
    private final int firstPage = 0;
    private final int pageSize = 100;
    private int offset = 0;
    /**
     * Created lazily by DynamicScrollListener on the first scroll state change, then reused and
     * reposted with each new status.
     */
    DyListScrollStatusData scrollStatus;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_dynamic_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (recyclerView != null) {
            // Posts idle and dragging scroll states on the event bus through
            // DynamicScrollListener.
            recyclerView.addOnScrollListener(new DynamicScrollListener(this));
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        reset();
    }

    /**
     * Builds the list and adapter only once; later calls keep them. The presenter must already
     * exist because setPageHelper receives it, which requestPage ensures by creating it before
     * calling here.
     */
    private void initAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new DynamicListManager(getActivity());
            adapter.setListType(7);
            adapter.setItems(items);
            adapter.setRecyclerView(recyclerView);
            adapter.setItemListener(getAdapterListener());
            adapter.setPageHelper(presenter);
            adapter.init();
        }
    }

    /**
     * Creates the presenter on first use and the adapter before sending the request, so
     * onDynamicListResult has an adapter to load into when the reply arrives.
     */
    private void requestPage() {
        if (presenter == null) {
            presenter = new DynamicActionManager(getActivity().getApplication());
        }
        initAdapter();
        presenter.requestList(offset, pageSize, "");
    }

    /**
     * Load-more entry used by DynamicRefreshListener; it does nothing until reset has created the
     * presenter.
     */
    final void refresh() {
        if (presenter == null) {
            return;
        }
        // next page index derived from the items already loaded
        offset = DynamicActionManager.calcOffset(items, pageSize);
        requestPage();
    }

    /**
     * Restarts paging from the first page; used on creation, on refresh events and after a new
     * item is added.
     */
    private void reset() {
        offset = firstPage;
        requestPage();
    }

    private LoadMoreListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new DynamicRefreshListener(this);
        }
        return adapterListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so this object is subscribed before any
        // lifecycle step run by the base class.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    private void scrollToTop() {
        // Scrolling is skipped when the list is empty or the view was not found; stopScroll first
        // halts any fling so the jump to position 0 sticks.
        if (!ListUtil.isEmptyOrNull(items) && recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops event delivery to this screen after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYanYiRefreshEvent(YanYiRefreshEvent event) {
        // With no recycler view there is nothing to show, so the reload is skipped.
        if (recyclerView == null) {
            return;
        }
        reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Updates the follow flag on every item by the matching user, since one user may appear on
        // several items. The catch skips items whose user or user id is null, and the adapter
        // redraws only if at least one item matched.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        boolean find = false;
        for (DynamicItem item : items) {
            try {
                if (item.user.id.equals(data.userid)) {
                    find = true;
                    item.user.is_follow = data.isfollow;
                }
            } catch (Exception e) {
            }
        }
        if (find) {
            adapter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // A newly added item is loaded from the first page, so the list is first scrolled to the
        // top.
        scrollToTop();
        reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        // Removes the first item whose id matches and then breaks at once; continuing the for-each
        // after remove would throw ConcurrentModificationException from the iterator, which sits
        // outside the try.
        for (DynamicItem item : items) {
            try {
                if (item.id.equals(data.id)) {
                    items.remove(item);
                    adapter.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        // Adds the event's like and comment deltas to the matching item's string counters, e.g.
        // like_num "12" with data.like_num 3 becomes "15". Both counters are parsed before either
        // is written, so a non-numeric value throws, is caught, and leaves the item unchanged with
        // no redraw.
        for (DynamicItem item : items) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    int oldLike = Integer.valueOf(item.like_num);
                    int olCommentd = Integer.valueOf(item.comment_num);
                    item.like_num = String.valueOf(oldLike + data.like_num);
                    item.comment_num = String.valueOf(olCommentd + data.comment_num);
                    // Flags are copied only when the event carries a non-empty value, so an event
                    // that changes only counts keeps the existing flags.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }
                    adapter.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        // Results with any queryMode other than 0 are ignored here.
        if (status.queryMode != 0) {
            return;
        }
        // The adapter gets the current offset and pageSize along with status.list so it can place
        // the page into items.
        adapter.loadPage(null, items, offset, pageSize, 0, status.list);
    }
}
