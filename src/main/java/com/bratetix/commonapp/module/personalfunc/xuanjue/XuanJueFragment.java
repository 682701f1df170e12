/*
 * One page of the list: it loads items of a single status through XuanJuePresenter and shows them
 * with XuanJueListManager inside a pull-to-refresh layout. initData triggers the first load
 * through refresh. Pull-down calls refresh, and the list manager's load-more callback calls
 * loadMore. Results arrive as XuanJueListEvent on EventBus and are handled only when their
 * hashCode matches this fragment's. This matters because every page is subscribed at the same
 * time. setType must be called before initData to pick the status; otherwise it stays
 * "type_on_going".
 */
package com.bratetix.commonapp.module.personalfunc.xuanjue;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.xuanjue.adapter.XuanJueItem;
import com.bratetix.commonapp.module.hot.xuanjue.adapter.XuanJueListEvent;
import com.bratetix.commonapp.module.hot.xuanjue.adapter.XuanJueListManager;
import com.bratetix.commonapp.module.hot.xuanjue.adapter.XuanJuePresenter;
import com.bratetix.commonapp.dialog.PullHeaderView;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XuanJueFragment extends BaseCommonActivity {
    /**
     * The same list instance is given to listManager.setItems and to each onLoadResult call.
     */
    private ArrayList<XuanJueItem> dataList;
    private XuanJuePresenter dataPresenter;
    private LoadMoreListener reloadListener;
    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * page and loadedCount are both reset to 0 by resetAndLoad. loadedCount is the offset sent
     * with each request.
     */
    private int page = 0;
    private int loadedCount = 0;
    private XuanJueListManager listManager;
    private String type = "type_on_going";
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * Creates the list and the list manager once. Later calls change nothing. It needs
     * recyclerView from findViews to be set, because that view is handed to the manager.
     */
    private void ensureListHelper() {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        if (this.listManager == null) {
            XuanJueListManager xuanJueListManager = new XuanJueListManager(getActivity());
            this.listManager = xuanJueListManager;
            xuanJueListManager.setPageType(76);
            this.listManager.setItems(this.dataList);
            this.listManager.setRecyclerView(this.recyclerView);
            this.listManager.setLoadMoreListener(getReloadListener());
            this.listManager.initAdapters();
        }
    }

    /**
     * Does nothing until the first request has created the presenter. Otherwise it recomputes the
     * offset from the current list, the page size and the page, then requests from there.
     */
    final void loadMore() {
        if (this.dataPresenter == null) {
            return;
        }
        this.loadedCount = XuanJuePresenter.getPageCountWithOffset(this.dataList, this.pageSize, this.page);
        requestData();
    }

    private LoadMoreListener getReloadListener() {
        if (this.reloadListener == null) {
            this.reloadListener = new XuanJueReloadListener(this);
        }
        return this.reloadListener;
    }

    /**
     * Runs ensureListHelper first, so listManager exists before any result event can reach
     * onXuanJueListEvent. The presenter is created once and tagged with this fragment's hashCode,
     * which the result filter compares against.
     */
    private void requestData() {
        String str;
        ensureListHelper();
        if (this.dataPresenter == null) {
            this.dataPresenter = new XuanJuePresenter(getActivity().getApplication());
            this.dataPresenter.setRequestTag(hashCode());
        }
        // Maps the tab type to a request code: "type_on_going" gives "2", "type_not_start" gives
        // "3", and any other value gives "4".
        if (this.type.equals("type_on_going")) {
            str = "2";
        } else {
            str = this.type.equals("type_not_start") ? "3" : "4";
        }
        // Always asks for 100 items starting at the current offset.
        this.dataPresenter.requestListByType(this.loadedCount, 100, str);
    }

    final void refresh() {
        resetAndLoad();
    }

    /**
     * Zeroes the offset and page before requesting, so the result is passed to onLoadResult as a
     * load from offset 0.
     */
    private void resetAndLoad() {
        this.loadedCount = 0;
        this.page = 0;
        requestData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.pullLayout = (PullLayout) findView(R.id.pullView);
        this.recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    /**
     * Compared by exact string in requestData, so it must match one of the types from
     * createTopItems to get codes "2" or "3".
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_my_xuan_jue);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        this.pullLayout.setPullListener(new XuanJuePullListener(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXuanJueListEvent(XuanJueListEvent xuanJueListEvent) {
        // Ignores results tagged for another page's presenter.
        if (xuanJueListEvent.hashCode != hashCode()) {
            return;
        }
        // Hands the manager the current offset, the request size of 100, the received list and the
        // page number.
        this.listManager.onLoadResult(this.pullLayout, this.dataList, this.loadedCount, 100, 0, xuanJueListEvent.livelist, this.page);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        PullLayout pullLayout = this.pullLayout;
        // Pull-up from the foot is turned off here; the header handles pull-down refresh.
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new PullHeaderView());
        pullLayout.setDelayDist(150.0f);
        MyRecyclerView myRecyclerView = this.recyclerView;
        // The recycler view becomes the pullable view only when rv_list was found.
        if (myRecyclerView != null) {
            this.pullLayout.setPullableView(myRecyclerView);
        }
    }
}
