package com.bratetix.commonapp.module.personalfunc.myorganization;

import android.app.Activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * Shows the fan groups in a FanGroupAdapter and merges each loaded page into the shared list. A
 * trailing null (the loading footer) stays while the last page was full, so the footer asks for
 * the next one.
 */
public class FanGroupListController {
    private final Activity activity;
    private ArrayList<FanGroupItem> list;
    private MyRecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;
    private FanGroupAdapter adapter;
    private int listType;

    public FanGroupListController(Activity activity) {
        this.activity = activity;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setList(ArrayList<FanGroupItem> list) {
        this.list = list;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void initList() {
        adapter = new FanGroupAdapter(activity, list);
        adapter.setActivity(activity);
        adapter.setState(listType);
        adapter.setReferenceView(recyclerView);
        adapter.setLoadMoreListener(loadMoreListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * requestPage equal to pageStart starts the list again; extra counts the rows outside the
     * pages when judging whether the last page was full.
     */
    public void onListResult(PullLayout pullLayout, ArrayList<FanGroupItem> items, int requestPage, int pageSize, int pageStart, ArrayList<FanGroupItem> data, int extra) {
        if (requestPage == pageStart) {
            items.clear();
        } else if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
        }
        if (!ListUtil.isEmptyOrNull(data)) {
            items.addAll(data);
            if (MyOrganizationPresenter.isPageFull(items, pageSize, extra)) {
                items.add(null);
            }
        }
        adapter.setLoadMoreRequested(false);
        adapter.notifyDataSetChanged();
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }
}
