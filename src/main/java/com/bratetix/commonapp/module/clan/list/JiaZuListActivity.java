/*
 * Shows a pull-to-refresh list of JiaZuItem entries fetched from ClanManager in pages of 100. A
 * head pull and the first start reset page to 0. A load-more derives the next page from the items
 * already held. Both paths go through requestPage, which creates the adapter and ClanManager
 * lazily before asking for that page. Each result arrives as a JiaZuListStatus event on the main
 * thread and is handed to the adapter with the shared jiaZuItems list and the paging values.
 */
package com.bratetix.commonapp.module.clan.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.router.clan.ClanManager;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaZuListActivity extends BaseTitleActivity {

    private ImageView backView;
    private TextView titleView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private JiaZuListAdapter jiaZuAdapter;

    private ArrayList<JiaZuItem> jiaZuItems;
    private LoadMoreListener adapterListener;

    private ClanManager listRequest;


    private String title;

    /**
     * Passed to the adapter with each result as the first page number; reload always restarts from
     * page 0.
     */
    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Page of the latest request; reload sets it to 0 and loadNextPage recomputes it from the held
     * item count.
     */
    private int page = 0;


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Comes from the "TITLE" extra; when it is null or empty, initViews keeps the layout's own
        // title text.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle bundle) {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        pullLayout.setPullableView(recyclerView);
        // Pulling at the foot is disabled, so later pages are reached through the adapter's
        // LoadMoreListener set up in initAdapter.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_jiazu_list);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
        pullLayout.setPullListener(new JiaZuListPullListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // One list instance is shared by the adapter and the result handler, so it is created only
        // once and never replaced.
        if (jiaZuItems == null) {
            jiaZuItems = new ArrayList<>();
        }
        if (jiaZuAdapter == null) {
            jiaZuAdapter = new JiaZuListAdapter(this);
            jiaZuAdapter.setViewType(35);
            jiaZuAdapter.setList(jiaZuItems);
            jiaZuAdapter.setRecyclerView(recyclerView);
            jiaZuAdapter.setLoadMoreListener(createAdapterListener());
            jiaZuAdapter.init();

        }
    }

    /**
     * 创建RecyclerView的回调
     */
    private LoadMoreListener createAdapterListener() {
        // One listener instance is reused for every adapter setup.
        if (adapterListener == null) {
            adapterListener = new JiaZuListAdapterListener(this);
        }
        return adapterListener;
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        // No ClanManager exists before the first reload, so a load-more that early sends no
        // request.
        if (listRequest == null) {
            return;
        }
        // The page index is derived by ClanManager.countPages from how many items are already
        // held, at 100 per page.
        page = ClanManager.countPages(jiaZuItems, pageSize);

        requestPage();
    }

    /**
     * 刷新
     */
    final void reload() {
        page = 0;
        requestPage();
    }

    /**
     * 发起刷新操作
     */
    private void requestPage() {
        // The adapter must exist before any result arrives, because onJiaZuListResult calls it
        // without a null check.
        initAdapter();
        if (listRequest == null) {
            listRequest = new ClanManager(getApplication());
        }
        listRequest.loadClanList(page, pageSize);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribing before base creation puts the result handler in place before anything the
        // base class runs during creation.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiaZuListResult(final JiaZuListStatus status) {
        // Hands the new page to the adapter together with the pull layout, the shared list and the
        // paging values the request used.
        jiaZuAdapter.onRefreshDone(pullLayout, jiaZuItems, page, pageSize, pageStart, status.list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first load starts at page 0 once creation is done.
        reload();
    }
	
}
