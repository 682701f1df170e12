/*
 * Shows a paged list of DynamicItem entries fetched through the loader's requestFavList, with an
 * optional title taken from the intent. requestPage creates the loader on first use, builds the
 * list helper once over dataList, and requests a page at the current offset. The
 * FavVideoListStatus event carrying that page is loaded at the same offset. AddDynamicData makes
 * the screen jump to the top and reload from the first page. DeleteDynamicData removes the
 * matching item, and NotifyDynamicData patches its counts and flags. Tapping the title scrolls
 * back to the top.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.FavVideoListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavVideoListActivity extends BaseTitleActivity {

    private String title;
    private TextView titleView;
    private ImageView backImage;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private DynamicActionManager loader;
    /**
     * Shared with the list helper, so removals and edits made here are what the list displays.
     */
    private ArrayList<DynamicItem> dataList;
    private DynamicListManager listHelper;
    private LoadMoreListener adapter;

    /**
     * Offset of the first page, restored by reloadFirstPage.
     */
    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Offset of the latest request, read again when its result is loaded. With pageSize 100,
     * reloadFirstPage sends 0 and refreshList sends what calcOffset returns.
     */
    private int offset = 0;


    /**
     * Built on the first call only; the loader already exists because requestPage creates it
     * first.
     */
    private void setupListHelper() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (listHelper == null) {
            listHelper = new DynamicListManager(this);
            listHelper.setListType(8);
            listHelper.setItems(dataList);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setItemListener(getListAdapter());
            listHelper.setPageHelper(loader);
            listHelper.init();
        }
    }

    /**
     * Ignored until the first request has created the loader. Otherwise it continues from the
     * offset that calcOffset computes from the items held.
     */
    final void refreshList() {
        if (loader == null) {
            return;
        }
        offset = DynamicActionManager.calcOffset(dataList, pageSize);
        requestPage();
    }

    private LoadMoreListener getListAdapter() {
        if (adapter == null) {
            adapter = new FavVideoRefreshListener(this);
        }
        return adapter;
    }

    /**
     * Every request, first or later, is a call to requestFavList with the current offset and
     * pageSize.
     */
    private void requestPage() {
        if (loader == null) {
            loader = new DynamicActionManager(getApplication());
        }
        setupListHelper();
        loader.requestFavList(offset, pageSize);
    }

    final void reloadFirstPage() {
        offset = startIndex;
        requestPage();
    }

    /**
     * Nothing happens for an empty list or a missing view. stopScroll ends any fling first, so the
     * jump to position 0 is not carried away by a scroll in progress.
     */
    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(dataList) || recyclerView == null) {
            return;
        }
        recyclerView.stopScroll();
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void parseIntent(Intent it) {
        super.parseIntent(it);
        title = it.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        backImage = findViewById(R.id.iv_back);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);

        // The layout's own title text stays unless the intent supplies a non-empty one.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_favvideolist);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        titleView.setOnClickListener(this);
        backImage.setOnClickListener(this);
        pullLayout.setPullListener(new FavVideoPullListener(this));
    }

    /**
     * Jumps to the top and rebuilds the list from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        reloadFirstPage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title:
                scrollToTop();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        // The method returns right after remove. Continuing the for-each over the changed list
        // would throw ConcurrentModificationException, which the catch would then swallow. Footer
        // pull is turned off again after a removal.
        for (DynamicItem o : dataList) {
            try {
                if (o.id.equals(data.id)) {
                    dataList.remove(o);
                    listHelper.refresh();
                    pullLayout.setCanPullFoot(false);
                    return;
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the helper reference before the activity unregisters from the bus.
        if (listHelper != null) {
            listHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FavVideoListStatus status) {
        // Uses the current offset, so the result is placed as the latest request expected.
        // listHelper exists by then because requestPage builds it before sending.
        listHelper.loadPage(pullLayout, dataList, offset, pageSize, 0, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        // The first item with a matching id gets the count deltas and any non-empty flags, then
        // the list refreshes. Parse failures or null ids are swallowed, and the next item is
        // tried.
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
    protected void afterOnCreate(Bundle mode) {
        // The first page is requested once creation completes.
        reloadFirstPage();
    }
}
