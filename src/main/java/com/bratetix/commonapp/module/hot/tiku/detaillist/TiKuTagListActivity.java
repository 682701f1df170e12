/*
 * Shows a paged list of dynamic items for one tag and lets the user toggle a subscription to that
 * tag, with the tag id and title taken from the TAGID and NAME intent extras. Requests go out
 * through a DynamicActionManager tagged with this activity's hashCode. Results come back as
 * EventBus events, and every handler that matches on a hash drops events carrying a different one,
 * so several open instances do not take each other's replies. The list controller and the item
 * list it shares with this activity are created lazily on the first request. Page replies are
 * passed to the controller's loadPage together with the paging values held here.
 */
package com.bratetix.commonapp.module.hot.tiku.detaillist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.hot.tiku.TiKuGroupRequester;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiKuTagListActivity extends BaseRouterActivity {

    private ImageView backButton;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private TextView subscribeButton;
    private TextView titleView;

    private String tagId;

    private String tagName;
    /**
     * Last known subscription state. requestSubscribe sends its negation, so each tap asks for the
     * opposite state.
     */
    private boolean subscribed;

    /**
     * Backing list shared with dynamicListController through setItems. It stays null until the
     * first request, and onDynamicNotify returns early while it is null or empty.
     */
    private ArrayList<DynamicItem> dynamicItems;
    /**
     * firstPage is 0 and each request asks for up to 100 items. currentPage holds the page value
     * sent with the pending request; after the first page it comes from calcOffset rather than
     * from adding one.
     */
    private final int firstPage = 0;
    private final int pageSize = 100;
    private int currentPage = 0;

    private DynamicActionManager dynamicListRequest;
    private DynamicListManager dynamicListController;

    private TiKuGroupRequester subscribeRequest;
    private LoadMoreListener loadMoreListener;


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing or empty tag id makes initData finish the activity.
        tagId = intent.getStringExtra("TAGID");
        tagName = intent.getStringExtra("NAME");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
        subscribeButton = findViewById(R.id.tv_subcribe);
        titleView = findViewById(R.id.tv_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Foot pulling is switched off, so paging beyond the first page relies on the load-more
        // listener handed to the list controller.
        pullLayout.setCanPullFoot(false);
        titleView.setText(tagName);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tiku_taglist);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (StringUtil.isEmptyOrNull(tagId)) {
            finish();
            return;
        }
        reloadFirstPage();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        pullLayout.setPullListener(new TagListPullListener(this));
    }

    /**
     * Handles list replies. The reply also carries the subscription state, so the button is
     * refreshed with every page. status.list is then handed to loadPage with currentPage, pageSize
     * and firstPage so the controller can place it against dynamicItems.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllDyanmicListStatus(AllDyanmicListStatus status) {
        if (this.hashCode() != status.mHashCode) {
            return;
        }
        updateSubscribeState(status.hasSubcribe);
        dynamicListController.loadPage(pullLayout, dynamicItems, currentPage, pageSize, firstPage, status.list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_subcribe:
                requestSubscribe();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribing before super.onCreate means this instance is already registered when the
        // base onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies a like, comment or state change made elsewhere to the matching item. Counts are
     * deltas added to the stored strings: like_num "12" with data.like_num 1 becomes "13". Flags
     * are overwritten only when the incoming value is non-empty. Only the first item with a
     * matching id is updated, then the list is refreshed once and the loop ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        for (DynamicItem dynamicItem : dynamicItems) {
            // A null id or a non-numeric count throws here, and the empty catch moves on to the
            // next item.
            try {
                String id = dynamicItem.id;
                if (id.equals(data.dynamicId)) {
                    int like = Integer.valueOf(dynamicItem.like_num);
                    int comment = Integer.valueOf(dynamicItem.comment_num);
                    dynamicItem.like_num = String.valueOf(like + data.like_num);
                    dynamicItem.comment_num = String.valueOf(comment + data.comment_num);
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        dynamicItem.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        dynamicItem.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        dynamicItem.is_buy = data.isbuy;
                    }
                    dynamicListController.refresh();
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Subscription replies carry the requester's hash, and only the one matching this instance
     * updates the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubResult(TikuSubStatus status) {
        if (status.hashCode == this.hashCode()) {
            updateSubscribeState(status.hasSub);
        }
    }


    /**
     * Resets paging and requests the first page. Used by initData and by the pull-to-refresh head.
     */
    final void reloadFirstPage() {
        currentPage = firstPage;
        requestDynamicList();
    }

    /**
     * Does nothing until the first request has created dynamicListRequest.
     */
    final void loadNextPage() {
        if (dynamicListRequest == null) {
            return;
        }
        // The next page value is derived from the items already held, not from currentPage.
        currentPage = DynamicActionManager.calcOffset(dynamicItems, pageSize);
        requestDynamicList();
    }


    /**
     * The request helper must exist before initListController runs, because the controller takes
     * it as its page helper.
     */
    private void requestDynamicList() {
        if (dynamicListRequest == null) {
            dynamicListRequest = new DynamicActionManager(this.getApplication());
        }
        initListController();

        // Tagging with this.hashCode() is what lets onAllDyanmicListStatus match replies to this
        // instance.
        dynamicListRequest.setRequestTag(this.hashCode());
        dynamicListRequest.requestList(currentPage, pageSize, tagId);
    }

    /**
     * Sends the opposite of the current state. The button changes only when a matching
     * TikuSubStatus arrives.
     */
    private void requestSubscribe() {
        if (subscribeRequest == null) {
            subscribeRequest = new TiKuGroupRequester();
        }
        subscribeRequest.setRequestTag(this.hashCode());
        subscribeRequest.requestSubscribe(this, !subscribed, tagId);


    }

    /**
     * Builds the controller once, wiring it to the shared list, the recycler view, the request
     * helper and the load-more listener. Later calls only make sure the list exists.
     */
    private void initListController() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicListController == null) {
            dynamicListController = new DynamicListManager(this);
            dynamicListController.setListType(91);
            dynamicListController.setItems(dynamicItems);
            dynamicListController.setRecyclerView(recyclerView);
            dynamicListController.setPageHelper(dynamicListRequest);
            dynamicListController.setItemListener(getLoadMoreListener());
            dynamicListController.init();
        }
    }

    /**
     * Creates a single listener lazily and reuses it.
     */
    private LoadMoreListener getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new TagListLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    /**
     * Stores the state, shows the matching label and re-enables the button.
     */
    private void updateSubscribeState(boolean subcribe) {
        subscribed = subcribe;
        if (subcribe) {
            subscribeButton.setText(getResources().getString(R.string.tiku_subtitle_dyed));
        } else {
            subscribeButton.setText(getResources().getString(R.string.tiku_subtitle_dy));

        }
        subscribeButton.setEnabled(true);
    }
}
