/*
 * Shows a paged course list that either searches by keyword or, with no keyword, loads a default
 * list. Each request asks LiveListLoader for 100 items, and the results come back on EventBus.
 * refreshCourses resets offset and updateOffsetAndLoad recomputes it; both then call
 * requestCourses. requestCourses builds the list, adapter and loader on first use, tags the
 * request with this instance's hashCode and chooses the loader call from the keyword.
 * onAttentionLiveResult accepts only events carrying that hashCode and passes them to the adapter
 * to merge into courseList. The keyword is fixed at construction, so the list type and the kind of
 * request stay matched for the object's life.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.common.livelist.attention.AttentionUserEvent;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotListManager;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListFragment extends BaseCommonActivity {


    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private LiveListLoader courseRequest;
    private ArrayList<LiveItem> courseList;
    private HotListManager courseAdapter;
    private final int startIndex = 0;
    private final int pageSize = 100;
    private int offset = 0;
    /**
     * Only the one-argument constructor sets this; the no-argument constructor leaves it null.
     */
    private String keyword;


    public CourseListFragment(String keyword) {
        this.keyword = keyword;
    }

    public CourseListFragment() {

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
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentLayout(R.layout.fragment_bought_courselist);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        pullLayout.setPullListener(new PullRefreshListener(this));
    }

    private void setupAdapter() {
        if (courseList == null) {
            courseList = new ArrayList<>();
        }
        if (courseAdapter == null) {
            courseAdapter = new HotListManager(getActivity());
            // This is the same keyword test that requestCourses uses, so type 99 always goes with
            // loadTeacherList and type 80 with loadGuardList. For example, new
            // CourseListFragment("math") builds a type 99 adapter and requests loadTeacherList(0,
            // 100, "math").
            if (!StringUtil.isEmptyOrNull(keyword)) {
                courseAdapter.setListType(99);    //keyword不为空传99
            } else {
                courseAdapter.setListType(80);
            }
            courseAdapter.setLiveItems(courseList);
            courseAdapter.setRecyclerView(recyclerView);
            courseAdapter.setClickListener(createAdapterCallback());
            courseAdapter.initAdapters();
        }
    }

    /**
     * Ignored until requestCourses has created the loader. Otherwise offset is recomputed from the
     * items held and pageSize, and the same kind of request is sent again.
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
            adapterCallback = new CourseReloadCallback(this);
        }
        return adapterCallback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionLiveResult(AttentionUserEvent event) {
        // Every registered subscriber of this event type receives each event, so only results
        // tagged with this instance's hashCode are merged.
        if (event.hashCode != hashCode()) {
            return;
        }
        courseAdapter.onPageLoaded(pullLayout, courseList, offset, pageSize, startIndex, event.livelist);
    }

    private void requestCourses() {
        setupAdapter();
        if (courseRequest == null) {
            courseRequest = new LiveListLoader(getActivity().getApplication());
        }
        courseRequest.setRequestTag(hashCode());
        if (!StringUtil.isEmptyOrNull(keyword)) { //获取搜索到的课程
            courseRequest.loadTeacherList(offset, pageSize, keyword);
        } else {
            courseRequest.loadGuardList(offset, pageSize);
        }
    }

    final void refreshCourses() {
        offset = 0;
        requestCourses();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscriber is already listening during the
        // base class's setup; onDestroy unregisters it before calling super.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
