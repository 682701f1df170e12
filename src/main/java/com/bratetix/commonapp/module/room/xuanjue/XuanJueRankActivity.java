/*
 * Shows a ranking list for the activity id passed in the launching intent, requesting up to 100
 * entries into a RankListAdapter. initData starts from page 0, and the result arrives as a
 * UserContributionData event that onRankListResult hands to the adapter while toggling the empty
 * view. The loader is tagged with this activity's hashCode so the result can be matched.
 * FollowUserData events update the follow flag of a matching ranked user in place.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.rank.RankListAdapter;
import com.bratetix.commonapp.router.relation.RelationLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XuanJueRankActivity extends BaseRouterActivity {

    private ImageView backImage;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private RankListAdapter rankAdapter;
    private RelationLoader rankLoader;
    private boolean loading = false;
    /**
     * First page number; refreshRank resets page to it, and it is passed to the adapter with page
     * and pageSize.
     */
    private final int startIndex = 0;
    private final int pageSize = 100;
    private int page = startIndex;
    /**
     * Created once and handed to the adapter, which receives the same list again with each result.
     */
    private ArrayList<RankItem> rankItems;
    /**
     * Read from the ACTID extra; without it initData closes the screen.
     */
    private String actId;
    private View underListView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        actId = intent.getStringExtra("ACTID");
    }

    /**
     * Builds the list and adapter only on first use, so later loads reuse both and the adapter
     * keeps the list it was given.
     */
    private void initAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (rankAdapter == null) {
            rankAdapter = new RankListAdapter(this);
            rankAdapter.setListType(93);
            rankAdapter.setHeaderCount(5);
            rankAdapter.setRankType(1);
            rankAdapter.setList(rankItems);
            rankAdapter.setRecyclerView(recyclerView);
            rankAdapter.init();
        }
    }

    /**
     * The adapter must exist before a request goes out, because onRankListResult uses it without a
     * null check.
     */
    private void loadRank() {

        initAdapter();

        if (rankLoader == null) {
            rankLoader = new RelationLoader(getApplication());
            // The hashCode set here is what onRankListResult compares result.hashCode against.
            rankLoader.setHashCode(hashCode());
        }
        rankLoader.loadRank(page, pageSize, actId);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        underListView = findViewById(R.id.v_under_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyTxtRL);
        emptyImage = (ImageView) findViewById(R.id.iv_rank_empty);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        pullLayout.setPullableView(recyclerView);
        // Only the header pull is allowed, so the list can be refreshed but the footer gesture is
        // off.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150.0F);

        View view = underListView;
        RelativeLayout relativeLayout = emptyLayout;
        if (relativeLayout != null) {
            int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            // The empty view sits below a band 0.84 of the screen width tall: on a 1080-pixel-wide
            // screen the top margin is 907 (1080 × 0.84 = 907.2, cast down).
            layoutParams.topMargin = (int) (width * 0.84f);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_xuanjue);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no activity id there is nothing to request, so the screen closes at once.
        if (StringUtil.isEmptyOrNull(actId)) {
            finish();
            return;
        }
        refreshRank();
    }

    /**
     * Called from initData and from RankPullListener on a pull; resetting page first makes every
     * refresh start over at the first page.
     */
    final void refreshRank() {
        page = startIndex;
        loadRank();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);

        pullLayout.setPullListener(new RankPullListener(this));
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
        // Registered here and unregistered in onDestroy, so rank and follow events reach the
        // screen for its whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (rankLoader != null) {
            rankLoader = null;
        }
        if (rankAdapter != null) {
            rankAdapter.setBitmap((Bitmap) null);
            rankAdapter = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finds the first ranked item whose consumer id equals the followed user id, sets its follow
     * flag and redraws just that entry: index 0 through refreshTop, any other through
     * refreshItem(i). An exception on one item, such as a missing consumer, is caught and the scan
     * goes on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        for (int i = 0; i < rankItems.size(); i++) {
            RankItem item = rankItems.get(i);
            try {
                User user = item.getConsumer();
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    if (i == 0) {
                        rankAdapter.refreshTop();
                    } else {
                        rankAdapter.refreshItem(i);
                    }
                    return;
                }
            } catch (Exception e) {

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData result) {
        // Results asked for by another screen, or arriving while this one is not active, are
        // dropped.
        if (result.hashCode != hashCode() || !isActive) {
            return;
        }

        // The adapter gets the pull layout, the shared list and the paging values together with
        // the new items.
        rankAdapter.handleResult(pullLayout, rankItems, page, pageSize, startIndex, result.list);

        View view = underListView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        RelativeLayout relativeLayout = emptyLayout;
        if (relativeLayout != null) {
            // A null or empty result shows the empty view with its image; a non-empty one hides it
            // as INVISIBLE, so it keeps its space in the layout.
            if (ListUtil.isEmptyOrNull(result.list)) {
                relativeLayout.setVisibility(View.VISIBLE);

                ImageView imageView = emptyImage;
                if (imageView != null) {
                    ImageLoader.loadDrawable(this, imageView, R.drawable.rank_empty);
                }
            } else {
                relativeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
