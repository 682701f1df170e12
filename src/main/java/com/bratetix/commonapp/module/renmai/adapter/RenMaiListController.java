/*
 * Shows a RenMaiItem list in a MyRecyclerView, swapping between an EmptyDataAdapter placeholder
 * when the list is null or empty and a RenMaiAdapter when it has items, and merges paged results
 * into that list. Callers set the recycler view, empty view, header provider, bitmap, list type
 * and items, then call init, which builds both adapters from those values and picks one. refresh,
 * refreshItem and loadData come after init, since they use the adapters it creates. While editMode
 * is on, a non-empty list leaves the installed adapter untouched and unnotified. A null entry at
 * the end of the list marks that another page can be loaded.
 */
package com.bratetix.commonapp.module.renmai.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.renmai.RenMaiRepository;
import com.bratetix.commonapp.module.renmai.event.RenMaiItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class RenMaiListController {
    private MyRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private EmptyDataAdapter emptyAdapter;
    private RenMaiAdapter adapter;

    private ArrayList<EmptyData> emptyData;
    private Bitmap bitmap;
    private Activity activity;
    private int listType = 14;// 列表类型
    //是否编辑模式
    private boolean editMode = false;
    private CommonClickListener headerProvider;
    private LoadMoreListener callback;
    private View emptyView;
    ArrayList<RenMaiItem> items;
    int spanCount = 2;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private final int typeNormal = 0;

    private final int typeAdd = 1;
    private final int typeFooter = 2;


    public RenMaiListController(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }


    private GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new RenMaiSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * Tracks which adapter was installed last, so a non-empty refresh only swaps in RenMaiAdapter
     * and resets the layout manager when coming from the placeholder.
     */
    private int viewState = 0; // 0 empty 1 list
    private void switchAdapter() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(emptyAdapter);
            viewState = 0;
            return;
        }

        if (!editMode) {
            if (viewState != 1) {
                adapter.setEmptyView(recyclerView);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
            viewState = 1;
        }
    }

    public void refresh() {
        try {
            switchAdapter();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }
            if (!editMode) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("RenMaiListController", "refresh failed", e);
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    public void setListType(int listType) {
        this.listType = listType;

        // Both branches turn edit mode off, so any list-type change leaves the controller out of
        // edit mode; the new type reaches the adapters only if it is set before init.
        if (this.listType == 14
        ) {
            editMode = false;
        } else {
            editMode = false;
        }
    }

    public void setItems(ArrayList<RenMaiItem> items) {
        this.items = items;
    }

    /**
     * Applied now if init has already run, and by init otherwise.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(this.bitmap);
        }
    }

    public void init() {

        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setClickListener(headerProvider);
        emptyAdapter.setListType(listType);
        emptyAdapter.setPlaceholder(bitmap);

        adapter = new RenMaiAdapter(activity, items);
        adapter.setActivity(activity);
        adapter.setListType(listType);
        layoutManager = new LinearLayoutManager(activity);
        switchAdapter();
    }

    public void toggleEditMode() {
        editMode = !editMode;
        switchAdapter();
    }

    public void setCallback(LoadMoreListener callback) {
        this.callback = callback;
    }

    public void setHeaderProvider(CommonClickListener headerProvider) {
        this.headerProvider = headerProvider;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Stores the merged list, swaps adapters, and for a non-empty list appends a null footer when
     * canLoadMore is true; loadData removes that null before adding the next page.
     */
    private void updateItems(ArrayList<RenMaiItem> items, boolean canLoadMore) {
        this.items = items;
        switchAdapter();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
            return;
        }

        if (canLoadMore) {
            this.items.add(null);
        }
        if (!editMode) {
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();//刷新集合
        }
    }

    public void refreshItem(int position) {
        // -1 stands for the whole list.
        if (position == -1) {
            refresh();
            return;
        }
        try {
            switchAdapter();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }
            if (!editMode) {
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            Log.e("RenMaiListController", "refreshItem failed", e);
        }
    }

    /**
     * Merges one page into mRenMaiList, which becomes the controller's items. When firstPage
     * equals pagerecommend the list is cleared; otherwise a trailing null footer is dropped, and
     * the list must not be empty or get(-1) throws IndexOutOfBoundsException.
     */
    public void loadData(PullLayout pullLayout, ArrayList<RenMaiItem> mRenMaiList, int firstPage, int currentPageNum, int pagerecommend, ArrayList<RenMaiItem> data) {
        if (firstPage == pagerecommend) {//第一页 清空数据 重新填充
            mRenMaiList.clear();
        } else { //非第一页 去掉空白item 添加数据
            int last_index = mRenMaiList.size() - 1;
            RenMaiItem last_item = mRenMaiList.get(last_index);

            if (last_item == null) {
                mRenMaiList.remove(last_index);
            }
        }
        if (!ListUtil.isEmptyOrNull(data)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            mRenMaiList.addAll(data);
            // isPageFull runs before the footer is appended, so only real items count: with page
            // size 10, a merged size of 20 appends a footer and 25 does not.
            updateItems(mRenMaiList, RenMaiRepository.isPageFull(mRenMaiList, currentPageNum));
        } else {
            if (pullLayout != null) {
                // With no new data, foot-pulling is re-enabled only when the list size is a
                // non-zero multiple of currentPageNum, and no footer is added.
                pullLayout.setCanPullFoot(RenMaiRepository.isPageFull(mRenMaiList, currentPageNum)); //判断是否还有数据
            }
            updateItems(mRenMaiList, false);

        }
        if (pullLayout != null) {
            pullLayout.finishPull();//重置pull
        }
    }
}
