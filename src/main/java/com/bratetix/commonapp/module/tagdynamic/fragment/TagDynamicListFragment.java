/*
 * Shows a pull-to-refresh list of dynamic items that is either filtered (list type 82) or limited
 * to one tag. reload and loadNextPage set pageIndex and call requestData. requestData creates the
 * DynamicActionManager and DynamicListManager on first use and sends a request tagged with this
 * instance's hashCode. Results come back on EventBus as AllDyanmicListStatus and go to loadPage
 * only when the hash matches. AddDynamicData triggers a reload, and DeleteDynamicData removes the
 * item from the local list. The setters must run before the fragment loads, because initData
 * starts the first request.
 */
package com.bratetix.commonapp.module.tagdynamic.fragment;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagDynamicListFragment extends BaseCommonActivity {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private LoadMoreListener adapter;
    private final int START_PAGE = 0;
    private final int PAGE_SIZE = 100;
    /**
     * Offset sent with each request: START_PAGE after reload, or the calcOffset result after
     * loadNextPage.
     */
    private int pageIndex = START_PAGE;
    /**
     * Set by the three setFilter methods and sent only with list type 82.
     */
    private String filterType;

    // 82 loads the filtered list, 78 disables pull-to-refresh
    private int listType = 82;
    /**
     * Sent only for list types other than 82.
     */
    private String tagId;
    private DynamicActionManager dataLoader;
    private ArrayList<DynamicItem> dynamicItems;
    private DynamicListManager dynamicListManager;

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
        // listType is read here only once, so setListType must be called before initViews for 78
        // to take effect.
        if (listType == 78) {
            pullLayout.setCanPullHead(false);
        }

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_bought_courselist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new DynamicPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllDyanmicListStatus(AllDyanmicListStatus event) {
        // Every registered list receives the event, so the hash set by requestData picks out the
        // responses to this instance's own requests.
        if (this.hashCode() != event.mHashCode) {
            return;
        }
        dynamicListManager.loadPage(pullLayout, dynamicItems, pageIndex, PAGE_SIZE, 0, event.list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData event) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        // Only the first matching item is removed. Returning right after remove also ends the
        // for-each loop before it can step over the changed list.
        for (DynamicItem item : dynamicItems) {
            // An exception from one item, such as a null id, is ignored and the search goes on.
            try {
                if (item.id.equals(event.id)) {
                    dynamicItems.remove(item);
                    dynamicListManager.refresh();
                    pullLayout.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs after requestData has created dataLoader, so the list manager receives a non-null page
     * helper.
     */
    private void initAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicListManager == null) {
            dynamicListManager = new DynamicListManager(getActivity());
            dynamicListManager.setListType(listType);
            dynamicListManager.setItems(dynamicItems);
            dynamicListManager.setRecyclerView(recyclerView);
            dynamicListManager.setPageHelper(dataLoader);
            dynamicListManager.setItemListener(getAdapter());
            dynamicListManager.init();
        }
    }


    final void loadNextPage() {
        // Only requestData creates dataLoader, so no next page is requested before the first load.
        if (dataLoader == null) {
            return;
        }
        pageIndex = DynamicActionManager.calcOffset(dynamicItems, PAGE_SIZE);
        requestData();
    }

    private LoadMoreListener getAdapter() {
        if (adapter == null) {
            adapter = new DynamicRefreshListener(this);
        }
        return adapter;
    }


    private void requestData() {
        if (dataLoader == null) {
            dataLoader = new DynamicActionManager(getActivity().getApplication());
        }
        initAdapter();
        dataLoader.setRequestTag(this.hashCode());
        if (listType == 82) {
            dataLoader.getDianpingList(pageIndex, PAGE_SIZE, filterType);
        } else {
            dataLoader.requestList(pageIndex, PAGE_SIZE, tagId);
        }
    }

    final void reload() {
        pageIndex = START_PAGE;
        requestData();
    }

    public void setFilterAll() {
        filterType = "";
    }

    public void setFilterNo() {
        filterType = "2";
    }

    public void setFilterOn() {
        filterType = "1";
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
