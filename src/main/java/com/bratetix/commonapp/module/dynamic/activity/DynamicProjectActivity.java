/*
 * Shows the feed of one project, using the project id and viewer id read from the launch intent.
 * Every load goes through requestPage. It creates the DynamicActionManager on first use, stamps
 * the request with a new tag, builds the DynamicListManager once over the shared dataList, and
 * asks for a page at the current offset. The page comes back as an AllDyanmicListStatus event, and
 * onDynamicListResult passes it to the list helper. NotifyDynamicData events change counts and
 * flags of a matching item in place. afterOnCreate requests the first page; later loads go through
 * refreshList and reloadFirstPage.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.room.PlusFunctionActivity;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicProjectActivity extends BaseTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    private DynamicActionManager loader;
    /**
     * Owned here and handed to the list helper, so items the events patch or remove are the same
     * objects the list displays.
     */
    private ArrayList<DynamicItem> dataList;
    private DynamicListManager listHelper;
    private String projectId;
    private LoadMoreListener adapter;

    private String userId;
    private ImageView backImage;
    private RelativeLayout rightLayout;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * Offset of the first page; reloadFirstPage resets offset to it.
     */
    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Offset sent with the next request and reused when its result is loaded. It is 0 after
     * reloadFirstPage, or whatever calcOffset derives from dataList and pageSize in refreshList.
     */
    private int offset = 0;
    private int requestTag;

    /**
     * Starts PlusFunctionActivity with this project's id and a true is_project_dynamic flag.
     */
    private void openPlusFunction() {
        Intent intent = new Intent(this, PlusFunctionActivity.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("is_project_dynamic", true);
        startActivity(intent);
    }

    /**
     * The helper is built only on the first call and keeps that configuration. requestPage creates
     * the loader just before calling this, so setPageHelper never receives null.
     */
    private void setupListHelper() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (listHelper == null) {
            listHelper = new DynamicListManager(this);
            listHelper.setListType(90);
            listHelper.setItems(dataList);
            // The helper starts in loading state only when the intent carried no project id.
            listHelper.setLoading(StringUtil.isEmptyOrNull(projectId));
            listHelper.setRecyclerView(recyclerView);
            listHelper.setItemListener(getListAdapter());
            listHelper.setPageHelper(loader);
            listHelper.init();
        }
    }

    /**
     * Does nothing until requestPage has created the loader, so this path never issues the first
     * request. It is package-private, which lets same-package classes such as the listeners built
     * here reach it.
     */
    final void refreshList() {
        if (loader == null) {
            return;
        }
        offset = DynamicActionManager.calcOffset(dataList, pageSize);
        requestPage();
    }

    /**
     * Created lazily and reused, so the helper and any later caller share one listener instance.
     */
    private LoadMoreListener getListAdapter() {
        if (adapter == null) {
            adapter = new DynamicProjectRefreshListener(this);
        }
        return adapter;
    }

    private void requestPage() {
        if (loader == null) {
            loader = new DynamicActionManager(getApplication());
        }
        // Tags each request with a fresh identity hash. AllDyanmicListStatus is also consumed by
        // LargeScreenMainActivity, and onDynamicListResult drops results carrying another tag.
        requestTag = new Object().hashCode();
        loader.setRequestTag(requestTag);
        setupListHelper();
        // The result is not returned here; it arrives later on the main thread as an event.
        loader.requestProjectList(offset, pageSize, projectId);
    }

    /**
     * Restarts from the beginning, for example a request for 100 items at offset 0 for this
     * project.
     */
    final void reloadFirstPage() {
        offset = startIndex;
        requestPage();
    }

    @Override
    protected void parseIntent(Intent it) {
        super.parseIntent(it);
        projectId = it.getStringExtra("project_id");
        userId = it.getStringExtra("USERID");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = findViewById(R.id.iv_back);
        rightLayout = findViewById(R.id.rightRL);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The right-hand entry is shown only when the intent's user id is non-empty and equals the
        // cached user id. Otherwise it is INVISIBLE, so it still keeps its space in the layout.
        if (!StringUtil.isEmptyOrNull(userId) && userId.equals(UserCache.getInstance().userid)) {
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
        }

        pullLayout.setPullableView(recyclerView);
        // Footer pull starts disabled; the header pull stays governed by onOffsetChanged.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_project);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        pullLayout.setPullListener(new DynamicProjectPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rightRL:
                openPlusFunction();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate and is undone in onDestroy, so the subscriber
        // methods receive events only while this activity lives.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        if (status.mHashCode != requestTag) {
            return;
        }
        // Only the latest request's result is accepted, so the current offset is the one it used.
        listHelper.loadPage(pullLayout, dataList, offset, pageSize, 0, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        // Same update as MyDynamicActivity: counts take the event's deltas, flags its non-empty values.
        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        // Only the first item with a matching id is changed, then the method returns. A null id or
        // a non-numeric count throws, the exception is swallowed, and the search moves on to the
        // next item.
        for (DynamicItem o : dataList) {
            try {
                if (o.id.equals(data.dynamicId)) {
                    int likenum = Integer.valueOf(o.like_num);
                    int commentnum = Integer.valueOf(o.comment_num);
                    o.like_num = String.valueOf(likenum + data.like_num);
                    o.comment_num = String.valueOf(commentnum + data.comment_num);
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        o.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        o.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        o.is_buy = data.isbuy;
                    }
                    listHelper.refresh();
                    return;
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Head pull is allowed only while the app bar is fully expanded (verticalOffset 0); any
        // collapse disables it.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first-page request runs once creation has finished.
        reloadFirstPage();
    }
}
