/*
 * Loads and shows the user's fan group list as a page with pull-to-refresh. On creation, on every
 * refresh and on every ShouHuBuyResult event, it resets the paging counters and requests the list
 * from a lazily created presenter tagged with this object's hash code. Results come back as
 * FanGroupListEvent on the main thread and reach the list controller only when the hash matches.
 * Load-more requests arrive through FanGroupLoadMoreListener and are acted on only after the first
 * request has created the presenter.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuBuyResult;
import com.bratetix.commonapp.dialog.PullHeaderView;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FanGroupFragment extends BaseCommonActivity {

    private int page = 0;
    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Page index sent in the next request; reset sets it to 0, and loadMore sets it from
     * getPageCount.
     */
    private int requestPage = 0;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private ArrayList<FanGroupItem> fanGroupList;
    private LoadMoreListener loadMoreListener;
    private FanGroupListController listController;
    private MyOrganizationPresenter presenter;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_my_fan_group);
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Foot pulling is switched off here; next pages are requested through the load-more
        // listener given to the list controller.
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new PullHeaderView());
        pullLayout.setDelayDist(150.0F);
        if (recyclerView != null) {
            pullLayout.setPullableView(recyclerView);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new FanGroupPullListener(this));

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refresh();
    }

    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Creates the shared list and the controller only once; the same fanGroupList is passed back
     * to the controller with each result.
     */
    private void setupListController() {
        if (fanGroupList == null) {
            fanGroupList = new ArrayList<>();
        }

        if (listController == null) {
            listController = new FanGroupListController(getActivity());
            listController.setListType(76);
            listController.setList(fanGroupList);
            listController.setRecyclerView(recyclerView);
            listController.setLoadMoreListener(getLoadMoreListener());
            listController.initList();
        }
    }


    final void loadMore() {
        // No presenter means no first request has been made yet, so a load-more before that is
        // ignored.
        if (presenter == null) {
            return;
        }
        requestPage = MyOrganizationPresenter.getPageCount(fanGroupList, pageSize, page);
        requestList();
    }

    private LoadMoreListener getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new FanGroupLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    private void requestList() {
        setupListController();

        if (presenter == null) {
            presenter = new MyOrganizationPresenter(getActivity().getApplication());
            // The hash lets onOrganizationListEvent drop results meant for another instance.
            presenter.setListHash(hashCode());
        }
        presenter.loadFanGroupList(requestPage, pageSize);
    }

    final void refresh() {
        reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the subscriber
        // methods below receive events only between those two points.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrganizationListEvent(FanGroupListEvent event) {
        if (event.hashCode != hashCode()) {
            return;
        }
        listController.onListResult(pullLayout, fanGroupList, requestPage, pageSize, pageStart, event.list, page);
    }

    private void reset() {
        requestPage = 0;
        page = 0;
        requestList();
    }

    /**
     * Any ShouHuBuyResult event reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuBuyResult(ShouHuBuyResult shouHuBuyResult){
        refresh();
    }
}
