/*
 * Shows the one-to-one log list in pages of 100 inside a pull-to-refresh layout. initData builds
 * the adapter over the shared logItems list and requests page 0 through a lazily created
 * OtoRecordLoader. The reply arrives as an OtoRecordListData event on the main thread and is
 * handed to the adapter together with the current paging values. A header pull restarts at page 0.
 * Load-more, from either the adapter or the pull layout, recomputes pageIndex from the items
 * already held.
 */
package com.bratetix.commonapp.module.record.oto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtoRecordActivity extends BaseRouterActivity {

    /**
     * Read from the "TITLE" extra in parseIntent; when null or empty the layout's own title text
     * stays.
     */
    private String title;

    private ImageView backButton;
    private TextView titleView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * The adapter holds this same list instance, and updatePageCount and onRecordResult also read
     * it, so it must not be replaced after initAdapter.
     */
    private ArrayList<OtoLogListResponse.OtoLogItem> logItems;
    /**
     * Restored into pageIndex by reloadLogs and passed to adapter.loadData next to pageIndex.
     */
    private final int pageStart = 0;
    private final int pageSize = 100;
    private int pageIndex = 0;
    private OtoRecordLoader loader;
    private OtoRecordAdapter adapter;
    private LoadMoreListener loadMoreCallback;

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAdapter();
        reloadLogs();
    }

    /**
     * Safe to call more than once, because each piece is built only while it is null. It reads
     * recyclerView, so findViews must have run first or the adapter is given null.
     */
    private void initAdapter() {
        if (logItems == null) {
            logItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new OtoRecordAdapter(this);
            adapter.setItems(logItems);
            adapter.setRecyclerView(recyclerView);
            adapter.setCallback(getLoadMoreCallback());
            adapter.init();
        }

    }

    /**
     * Recomputes pageIndex and requests that page. Before the first load the loader is null and
     * nothing changes. Example: 250 items / 100 gives page 2.
     */
    final void updatePageCount() {
        if (loader == null) {
            return;
        }
        pageIndex = OtoRecordLoader.pageCount(logItems, pageSize);
        loader.loadPage(pageIndex, pageSize);

    }

    private LoadMoreListener getLoadMoreCallback() {
        if (loadMoreCallback == null) {
            loadMoreCallback = new OtoRecordAdapterListener(this);
        }
        return loadMoreCallback;
    }

    private void requestLogs() {
        initAdapter();
        // Built on the first request with the Application context; until then updatePageCount
        // returns without doing anything.
        if (loader == null) {
            loader = new OtoRecordLoader(getApplication());
        }
        loader.loadPage(pageIndex, pageSize);
    }

    final void reloadLogs() {
        pageIndex = pageStart;
        requestLogs();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);

        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        // Footer pull is switched off here; the adapter's load-more callback also leads to
        // updatePageCount.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otorecord);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        pullLayout.setPullListener(new OtoRecordPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place before the base class
        // runs its setup; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordResult(OtoRecordListData data) {
        // pageIndex is read when the reply arrives, so if reloadLogs ran after a load-more
        // request, that reply is paired with page 0.
        adapter.loadData(pullLayout, logItems, pageIndex, pageSize, pageStart, data.list);


    }

}
