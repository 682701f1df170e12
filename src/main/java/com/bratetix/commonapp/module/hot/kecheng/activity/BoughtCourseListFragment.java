/*
 * Shows a paged list of courses that LiveListLoader fetches 100 items at a time, with the results
 * coming back over EventBus. refreshCourses and updateOffsetAndLoad each set offset and then call
 * requestCourses. requestCourses builds the list, adapter and loader on first use, tags the
 * request with this object's hashCode and sends it. The reply arrives in onKeChengListEvent, which
 * passes the shared courseList, offset and page size to the adapter to merge. Pull-to-refresh and
 * load-more reach this class through BoughtCourseListPullListener and BoughtCourseReloadCallback.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotListManager;
import com.bratetix.commonapp.module.hot.KeChengListEvent;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoughtCourseListFragment extends BaseCommonActivity {


    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private LiveListLoader courseRequest;
    private ArrayList<LiveItem> courseList;
    private HotListManager courseAdapter;
    private final int startIndex = 0;
    /**
     * Each request asks for this many items, so a refresh requests loadClassFollows(0, 100).
     */
    private final int pageSize = 100;
    /**
     * Set to 0 by refreshCourses and recomputed by updateOffsetAndLoad. It is read again when the
     * result arrives, so the merge uses whatever value it holds at that moment.
     */
    private int offset = 0;



    public BoughtCourseListFragment() {

    }

    @Override
    protected void initData(Bundle bundle) {
        refreshCourses();
    }

    @Override
    protected void findViews(Bundle bundle) {
        pullLayout = findView(R.id.pullView);
        recyclerView = findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        pullLayout.setPullableView(recyclerView);
        // Pulling at the foot is turned off; the adapter callback set in setupAdapter is the other
        // route to updateOffsetAndLoad.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentLayout(R.layout.fragment_bought_courselist);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        pullLayout.setPullListener(new BoughtCourseListPullListener(this));
    }

    /**
     * Creates courseList and the adapter only once and keeps them on later calls, so the list
     * given to the adapter is the same object later passed to onPageLoaded.
     */
    private void setupAdapter() {
        if (courseList == null) {
            courseList = new ArrayList<>();
        }
        if (courseAdapter == null) {
            courseAdapter = new HotListManager(getActivity());
            courseAdapter.setListType(72);
            courseAdapter.setLiveItems(courseList);
            courseAdapter.setRecyclerView(recyclerView);
            courseAdapter.setClickListener(createAdapterCallback());
            courseAdapter.initAdapters();
        }
    }

    /**
     * Does nothing until requestCourses has created the loader, so a load-more before the first
     * refresh is dropped. Otherwise offset is recomputed from the items already held and pageSize.
     */
    final void updateOffsetAndLoad() {
        if (courseRequest == null) {
            return;
        }
        offset = LiveListLoader.countPages(courseList, pageSize);
        requestCourses();
    }

    private LoadMoreListener adapterCallback;

    private LoadMoreListener createAdapterCallback() {
        if (adapterCallback == null) {
            adapterCallback = new BoughtCourseReloadCallback(this);
        }
        return adapterCallback;
    }



    private void requestCourses() {
        setupAdapter();
        if (courseRequest == null) {
            courseRequest = new LiveListLoader(getActivity().getApplication());
        }
        // onKeChengListEvent drops any event whose hashCode differs from this tag.
        courseRequest.setRequestTag(hashCode());
        courseRequest.loadClassFollows(offset, pageSize);
    }

    final void refreshCourses() {
        offset = 0;
        requestCourses();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscriber is already listening while the
        // base class does its setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeChengListEvent(KeChengListEvent event) {
        // Every registered subscriber of this event type receives each event, so results for other
        // instances are skipped here.
        if( event.hashCode!=hashCode()){
            return;
        }

        courseAdapter.onPageLoaded(pullLayout, courseList, offset, pageSize, startIndex, event.livelist);
    }

}
