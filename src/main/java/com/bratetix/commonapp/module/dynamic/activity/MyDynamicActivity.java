/*
 * Shows a paged feed whose source and item layout depend on the MODE extra. requestPage creates
 * the loader with a tag, builds the list helper once, and sends the loader call chosen by mode at
 * the current offset. The MyDyanmicListStatus reply with that tag is loaded into dataList.
 * AddDynamicData makes the screen jump to the top and reload. DeleteDynamicData removes the
 * matching item, and NotifyDynamicData patches its counts and flags. The publish button opens the
 * plus-function screen through the router, with extras that depend on mode.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.MyDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的动态
 */
public class MyDynamicActivity extends BaseTitleActivity {
    private int mode = 1;//列表模式，由 MODE 参数传入
    /**
     * Shared with the list helper, so removals and edits made here are what it displays.
     */
    private ArrayList<DynamicItem> dataList;
    private DynamicListManager listHelper;
    private LoadMoreListener adapter;

    private String title;
    private TextView titleView;
    private ImageView backImage;
    private RelativeLayout rightLayout;
    private View publishView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private DynamicActionManager loader;

    /**
     * Offset of the first page, restored by reloadFirstPage.
     */
    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Offset of the latest request, reused when its result is loaded. It is 0 after
     * reloadFirstPage, or the calcOffset value in refreshList.
     */
    private int offset = 0;


    /**
     * The list type is fixed when the helper is first built, so mode must already be parsed by
     * then. Mode 5 uses 67 when the flav_dynamic_pic_grid resource is true and 7 otherwise. Mode 6
     * uses 8, and every other mode uses 7.
     */
    private void setupListHelper() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (listHelper == null) {
            listHelper = new DynamicListManager(this);
            if (mode == 5) {
                if (getResources().getBoolean(R.bool.flav_dynamic_pic_grid)) {
                    listHelper.setListType(67);
                } else {
                    listHelper.setListType(7);
                }
            } else if (mode == 6) {
                listHelper.setListType(8);
            } else {
                listHelper.setListType(7);
            }
            listHelper.setItems(dataList);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setItemListener(getListAdapter());
            listHelper.setPageHelper(loader);
            listHelper.init();
        }
    }

    /**
     * Ignored until a request has created the loader; after that it continues from the offset
     * calcOffset derives.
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
            adapter = new MyDynamicRefreshListener(this);
        }
        return adapter;
    }

    /**
     * The tag is set only when the loader is created. hashCode of this activity does not change,
     * so every request carries the value that onDynamicListResult compares against.
     */
    private void requestPage() {
        if (loader == null) {
            loader = new DynamicActionManager(getApplication());
            loader.setRequestTag(hashCode());
        }
        setupListHelper();
        // Each handled mode (1, 2, 4, 5, 6) maps to one loader call with an empty third argument.
        // Any other mode value sends no request.
        if (mode == 1) {
            loader.requestModeOne(offset, pageSize, "");
        } else if (mode == 2) {
            loader.requestModeTwo(offset, pageSize, "");
        } else if (mode == 4) {
            loader.requestModeFour(offset, pageSize, "");
        } else if (mode == 5) {
            loader.requestModeFive(offset, pageSize, "");
        } else if (mode == 6) {
            loader.requestModeSix(offset, pageSize, "");
        }
    }

    /**
     * Restarts from offset 0, for example a request for 100 items in the current mode.
     */
    final void reloadFirstPage() {
        offset = startIndex;
        requestPage();
    }

    /**
     * Nothing happens for an empty list or a missing view. stopScroll ends a running fling so it
     * cannot move the list away from position 0.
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
        // A missing MODE extra leaves the default of 1.
        mode = it.getIntExtra("MODE", 1);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        backImage = findViewById(R.id.iv_back);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
        rightLayout = findViewById(R.id.rightRL);
        publishView = findViewById(R.id.iv_publish);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);

        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }

        // The publish view may be absent from the layout. When present, it is hidden only in mode
        // 4 and shown in every other mode.
        if (publishView != null) {
            if (mode == 4) {
                publishView.setVisibility(View.INVISIBLE);
            } else {
                publishView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mydynamic);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        titleView.setOnClickListener(this);
        backImage.setOnClickListener(this);
        if (publishView != null) {
            publishView.setOnClickListener(this);
        }
        pullLayout.setPullListener(new MyDynamicPullListener(this));
    }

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
            case R.id.iv_publish:
                // Mode 5 adds the CHOOSEPICNOW flag and mode 6 adds CHOOSEVIDEONOW; other modes
                // send the intent without extras. The target is found by its router key and opened
                // with an alpha fade.
                Intent intent = new Intent();
                if (mode == 5) {
                    intent.putExtra("CHOOSEPICNOW", true);
                } else if (mode == 6) {
                    intent.putExtra("CHOOSEVIDEONOW", true);
                }
                ActivityRouter.of("PLUSFUNCTIONACTIVITY").start(this, intent);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so events reach only a
        // live activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        // The method returns straight after remove. Iterating further over the changed list would
        // throw ConcurrentModificationException. Footer pull is switched off again after a
        // removal.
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
    public void onDynamicListResult(MyDyanmicListStatus status) {
        // Only the pages this screen asked for are loaded, at the current offset.
        if (status.mHashCode != hashCode()) {
            return;
        }
        listHelper.loadPage(pullLayout, dataList, offset, pageSize, 0, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        // The first item with a matching id gets the event's count values added and any non-empty
        // flags copied, then the list refreshes. Non-numeric counts or a null id throw, the
        // exception is swallowed, and the next item is tried.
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
