/*
 * Shows a pull-to-refresh list of live items. requestList sends a request through LiveListLoader,
 * and the result comes back as a GetTecListEvent on the main thread. HotListManager then merges it
 * into the shared liveList using the current pageIndex. Pull-to-refresh restarts at page 0, while
 * load-more from either listener sets pageIndex from the count of items already loaded.
 */
package com.bratetix.commonapp.module.yanyi;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotListManager;
import com.bratetix.commonapp.module.livelist.hot.GetTecListEvent;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 才艺直播列表
 */
public class TecLiveFragment extends BaseCommonActivity {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private int type;
    private HotListManager listHelper;
    private ArrayList<LiveItem> liveList;
    private LiveListLoader requestHelper;

    private final int firstPage = 0;
    private final int pageSize = 100;
    private int pageIndex = 0;

    private LoadMoreListener loadListener;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        reloadFirstPage();
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_tec_live);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new TecLivePullListener( this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before base-class setup
        // runs; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTecListEvent(GetTecListEvent event) {
        // Every GetTecListEvent reaches each registered fragment, and the pageIndex read here is
        // the one set by the latest request.
        listHelper.onPageLoaded(pullLayout, liveList, pageIndex, pageSize, firstPage, event.livelist, type);
    }

    final void reloadFirstPage() {
        pageIndex = firstPage;
        requestList();
    }

    private void requestList() {
        initListHelper();
        if (requestHelper == null) {
            requestHelper = new LiveListLoader(getActivity().getApplication());
        }
        // Only the page size goes out with the request; pageIndex is used solely when the response
        // is merged.
        requestHelper.loadTecList(String.valueOf(pageSize));
    }

    final void refreshData() {
        // Until the first request has created the loader, load-more does nothing.
        if (requestHelper == null) {
            return;
        }
        pageIndex = LiveListLoader.countPages(liveList, pageSize);
        requestList();
    }

    private void initListHelper() {
        // Created once and handed to the helper below, and the same instance is passed to
        // onPageLoaded on every response.
        if (liveList == null) {
            liveList = new ArrayList<>();
        }
        if (listHelper == null) {
            listHelper = new HotListManager(getActivity());
            listHelper.setListType(95);
            listHelper.setLiveItems(liveList);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setClickListener(getLoadListener());
            listHelper.initAdapters();
        }
    }

    private LoadMoreListener getLoadListener() {
        // Cached so the helper always gets the same listener instance.
        if (loadListener == null) {
            loadListener = new TecLiveRefreshListener(this);
        }
        return loadListener;
    }

}
