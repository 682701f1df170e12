/*
 * Shows the user's own collected items, requested with type "mycollect", as a paged list of 100
 * per page. Creation and pull-to-refresh reset currentPage to zero, and load-more sets it from the
 * number of items held. Each request is tagged with this object's hashCode. The TiKuGroupData
 * reply posted on EventBus goes to a TiKuListManager that shares the groupItems list, but only
 * when the tag matches.
 */
package com.bratetix.commonapp.module.hot.tiku;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.tiku.TiKuGroupItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiKuGroupFragment extends BaseCommonActivity {
    private MyRecyclerView recyclerView;
    private TiKuListManager groupAdapter;
    private PullLayout pullLayout;
    private ArrayList<TiKuGroupItem> groupItems;
    private final int firstPage = 0;
    private final int pageSize = 100;
    /**
     * Page of the latest request, passed again to updatePage when that reply arrives.
     */
    private int currentPage = firstPage;

    private TiKuGroupRequester requester;


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first load starts once creation has finished.
        reloadFirstPage();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setDelayDist(150.0F);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_tikutag);
    }

    @Override
    protected void initListeners(Bundle saveInstanceState) {
        super.initListeners(saveInstanceState);
        pullLayout.setPullListener(new RefreshPullListener(this));
    }

    final void loadNextPage() {
        // Without a requester, that is before the first reload or after onDestroyView, a load-more
        // is ignored.
        if (requester == null) {
            return;
        }
        // The division truncates: 100 items give page 1, and 150 items also give 1.
        currentPage = TiKuGroupRequester.pageCount(groupItems, pageSize);
        requestData();
    }


    private LoadMoreListener itemAdapter;

    private LoadMoreListener getAdapter() {
        if (itemAdapter == null) {
            itemAdapter = new RetryAdapterListener(this);
        }
        return itemAdapter;
    }


    private void requestData() {
        // The manager must exist before the reply arrives, because onKeChengListEvent discards
        // events while groupAdapter is null.
        ensureAdapter();


        if (requester == null) {
            requester = new TiKuGroupRequester();
        }
        // The requester copies this tag onto the posted TiKuGroupData, which is how
        // onKeChengListEvent recognises its own reply.
        requester.setRequestTag(hashCode());
        requester.requestMyCollect(currentPage, pageSize);
    }

    private void ensureAdapter() {
        if (groupItems == null) {
            groupItems = new ArrayList<>();
        }
        if (groupAdapter == null) {
            groupAdapter = new TiKuListManager(getActivity());
            // The same list object is passed again to updatePage, so the manager and this class
            // share it.
            groupAdapter.setGroupItems(groupItems);
            groupAdapter.setStartIndex(72);
            groupAdapter.setRecyclerView(recyclerView);
            groupAdapter.setLoadListener(getAdapter());
            groupAdapter.init();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribers are registered before the base class's creation steps run.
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
        // The next requestData recreates both objects against the current recyclerView but keeps
        // the loaded groupItems.
        requester = null;
        groupAdapter = null;

        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeChengListEvent(TiKuGroupData data) {
        // Ignores replies tagged for other subscribers and replies that arrive after the view is
        // gone.
        if (data.hashCode != hashCode() || groupAdapter == null) {
            return;
        }
        groupAdapter.updatePage(pullLayout, groupItems, currentPage, pageSize, 0, data.list);
    }

    final void reloadFirstPage() {
        currentPage = firstPage;
        requestData();
    }


}
