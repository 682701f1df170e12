/*
 * Shows a paged list of items for one theme id, 100 per page. reloadFirstPage and loadNextPage set
 * currentPage and call requestData, which builds the list manager once and asks a
 * TiKuGroupRequester for that page, tagged with this object's hashCode. The reply arrives as a
 * TiKuGroupData event, and only events carrying that tag reach the manager, together with the
 * shared groupItems list and currentPage. The list also reloads from page zero whenever a
 * subscribe result for the hosting activity is posted.
 */
package com.bratetix.commonapp.module.hot.tiku;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.tiku.detaillist.TikuSubStatus;
import com.bratetix.commonapp.pojo.tiku.TiKuGroupItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiKuDetailFragment extends BaseCommonActivity {
    private MyRecyclerView recyclerView;
    private TiKuListManager groupAdapter;
    private PullLayout pullLayout;
    private ArrayList<TiKuGroupItem> groupItems;
    private final int firstPage = 0;
    private final int pageSize = 100;
    /**
     * Holds the page of the latest request; onKeChengListEvent reads it again when the reply
     * arrives.
     */
    private int currentPage = firstPage;
    private String themeId;

    private TiKuGroupRequester requester;

    /**
     * TiKuMoreActvity calls this right after construction, before any request reads the value;
     * requestByTag sends it as the tag parameter.
     */
    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_tikutag);
    }

    @Override
    protected void initListeners(Bundle saveInstanceState) {
        super.initListeners(saveInstanceState);
        pullLayout.setPullListener(new FragmentPullListener(this));
    }

    final void loadNextPage() {
        // No requester exists before the first reloadFirstPage or after onDestroyView, so a
        // load-more at those times does nothing.
        if (requester == null) {
            return;
        }
        // Example: 200 held items with a page size of 100 give page 2, and an empty or null list
        // gives 0.
        currentPage = TiKuGroupRequester.pageCount(groupItems, pageSize);
        requestData();
    }

    private LoadMoreListener itemAdapter;

    private LoadMoreListener getAdapter() {
        if (itemAdapter == null) {
            itemAdapter = new FragmentRetryListener(this);
        }
        return itemAdapter;
    }

    private void requestData() {
        // Runs first so groupItems and the manager exist before any reply arrives, because
        // onKeChengListEvent drops events while groupAdapter is null.
        ensureAdapter();

        if (requester == null) {
            requester = new TiKuGroupRequester();
        }
        // Set before every request because the requester copies the tag onto the TiKuGroupData it
        // posts, and onKeChengListEvent compares it with hashCode().
        requester.setRequestTag(hashCode());
        requester.requestByTag(themeId, currentPage, pageSize);
    }

    private void ensureAdapter() {
        if (groupItems == null) {
            groupItems = new ArrayList<>();
        }
        if (groupAdapter == null) {
            groupAdapter = new TiKuListManager(getActivity());
            // The manager receives the same list that onKeChengListEvent passes back, so both work
            // on one list.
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
        // Registration comes before super.onCreate, so the subscribers are in place before any
        // lifecycle step of the base class runs.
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
        // Clearing both makes the next requestData build a fresh requester and a manager bound to
        // the current recyclerView, while groupItems is kept. Until then, list events are ignored
        // and loadNextPage does nothing.
        requester = null;
        groupAdapter = null;

        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeChengListEvent(TiKuGroupData data) {
        // Skips replies tagged for other screens on the shared default bus, and replies that
        // arrive after onDestroyView.
        if (data.hashCode != hashCode() || groupAdapter == null) {
            return;
        }
        groupAdapter.updatePage(pullLayout, groupItems, currentPage, pageSize, 0, data.list);
    }

    final void reloadFirstPage() {
        currentPage = firstPage;
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubResult(TikuSubStatus status) {
        // Matches on the host activity's hashCode rather than this object's, so one subscribe
        // result reloads every registered TiKuDetailFragment of that activity.
        if (status.hashCode != getActivity().hashCode()) {
            return;
        }
        reloadFirstPage();
    }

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
}
