/*
 * Shows one page of up to 100 contributors for the user id from the USERID extra, asked for
 * through RelationLoader.queryContribution in initData and again on each pull to refresh. The
 * answer comes back as a ZhuBoTotalContribution on the event bus on the main thread, and
 * RankListAdapter.handleResult rewrites the shown rows with it. Pulling up for more is turned off,
 * so the list never grows past that first page.
 */
package com.bratetix.commonapp.module.rank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.router.rank.RankListAdapter;
import com.bratetix.commonapp.router.relation.RelationLoader;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One rank list: the users who gave the most to USERID. A pull reloads it.
 */
public class RankSingleActivity extends BaseTitleActivity {
    private final int startIndex = 0;
    private final int pageSize = 100;
    private String userId;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * Shared with rankAdapter through setList and rewritten in place by handleResult.
     */
    private final ArrayList<RankItem> rankItems = new ArrayList<>();
    private RankListAdapter rankAdapter;
    private RelationLoader rankLoader;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_single);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        rankAdapter = new RankListAdapter(this);
        rankAdapter.setList(rankItems);
        rankAdapter.setRecyclerView(recyclerView);
        rankAdapter.init();
        pullLayout.setPullableView(recyclerView);
        // Only pull-down refresh is allowed; with no pull-up, no later page is ever requested.
        pullLayout.setCanPullFoot(false);
        rankLoader = new RelationLoader(getApplication());
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        pullLayout.setPullListener(new PullLayout.SimplePullListener() {
            @Override
            public void onRefresh(PullLayout pullLayout) {
                rankLoader.queryContribution(startIndex, pageSize, userId);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rankLoader.queryContribution(startIndex, pageSize, userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber exists before anything the base class
        // starts during creation.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContribution(ZhuBoTotalContribution result) {
        // startIndex goes in as both the page and the first page, so handleResult treats every
        // reply as a fresh list and clears rankItems before adding it. The event carries no
        // hashCode, so each ZhuBoTotalContribution posted while this page is registered lands
        // here.
        rankAdapter.handleResult(pullLayout, rankItems, startIndex, pageSize, startIndex, result.list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
