/*
 * Switches a MyRecyclerView between an EmptyDataAdapter placeholder and a CompanyAdapter,
 * depending on whether the item list is empty, and merges paged results into that list. The owner
 * calls the setters for recycler view, items, empty view, placeholder, footer listener and layout
 * type, then calls init. init builds both adapters from that state and attaches one. appendData
 * and refresh rerun applyAdapter and notify whichever adapter is showing. A trailing null in items
 * marks that another page may follow.
 */
package com.bratetix.commonapp.module.xiangmu.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.xiangmu.ProjectRequests;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class CompanyListManager {

    private Activity activity;
    private EmptyDataAdapter emptyAdapter;
    private CompanyAdapter companyAdapter;
    private MyRecyclerView recyclerView;
    private CommonClickListener footerListener;
    private LoadMoreListener callback;
    private Bitmap placeholderBitmap;
    private View emptyView;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<EmptyData> emptyItems;
    /**
     * Passed to both adapters as their list type, but only inside init. Default 14.
     */
    private int layoutType = 14;
    private GridLayoutManager.SpanSizeLookup spanLookup;


    /**
     * While true and items are non-empty, applyAdapter leaves the attached adapter as it is and
     * companyAdapter is not notified.
     */
    private boolean collapsed = false;

    private final int typeEmpty = 0;
    private final int typeItem = 1;
    private final int typeFooter = 2;
    /**
     * Width given by CompanySpanSizeLookup to the trailing null entry.
     */
    int spanCount = 2;
    /**
     * Package-private so that CompanySpanSizeLookup can read it directly.
     */
    ArrayList<CompanyItem> items;


    /**
     * emptyItems starts with one default EmptyData, so the empty adapter already has a row when
     * init attaches it.
     */
    public CompanyListManager(Activity a) {
        this.activity = a;
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }

    private GridLayoutManager.SpanSizeLookup getSpanLookup() {
        if (spanLookup == null) {
            spanLookup = new CompanySpanSizeLookup(this);
        }
        return spanLookup;
    }


    /**
     * Empty or null items always reattach the empty adapter. Non-empty items attach companyAdapter
     * only when it is not already attached (state 1), so repeated updates do not reset the
     * recycler view. If collapsed with items, nothing changes and currentState keeps its value.
     */
    private void applyAdapter() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);

            currentState = 0;
        } else if (!collapsed) {
            if (currentState != 1) {
                companyAdapter.setContentView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(companyAdapter);
            }
            currentState = 1;
        }
    }


    /**
     * 0 means the empty adapter is attached; 1 means companyAdapter is attached.
     */
    private int currentState = 0;

    /**
     * For empty data, the placeholder list is replaced by a single EmptyData(1) before notifying.
     * Any exception raised while updating is caught and ignored.
     */
    public void refresh() {
        try {
            applyAdapter();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyItems.clear();
                emptyItems.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (!collapsed) {
                    companyAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Only stored here; it reaches the adapters when init runs. Both branches leave collapsed
     * false.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        if (this.layoutType == 14) {
            collapsed = false;
        } else {
            collapsed = false;
        }
    }

    /**
     * recyclerView, items, emptyView and footerListener must already be set. companyAdapter is
     * built around the items list present at this moment.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setClickListener(footerListener);
        emptyAdapter.setListType(layoutType);
        emptyAdapter.setPlaceholder(placeholderBitmap);

        companyAdapter = new CompanyAdapter(activity, items);
        companyAdapter.setActivity(activity);
        companyAdapter.setListType(layoutType);

        linearLayoutManager = new LinearLayoutManager(activity);

        applyAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<CompanyItem> items) {
        this.items = items;
    }

    /**
     * Before init the bitmap is only stored and init applies it; afterwards it is also forwarded
     * straight away.
     */
    public void setPlaceholder(Bitmap placeholderBitmap) {
        this.placeholderBitmap = placeholderBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(placeholderBitmap);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * When canPaging is true, a null sentinel is appended after the real items.
     * CompanySpanSizeLookup widens it to a full row, and appendData removes it before adding the
     * next page.
     */
    private void updateItems(ArrayList<CompanyItem> items, boolean canPaging) {
        this.items = items;
        applyAdapter();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canPaging) {
                this.items.add(null);
            }
            if (!collapsed) {
                companyAdapter.setSelectMode(false);
                companyAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * For example, with startPageNum 1: page 1 clears historyItems, then adds the new items and
     * appends the null sentinel if ProjectRequests.isPageFull reports true. Page 2 first drops
     * that sentinel, then appends its items. An empty page never appends the sentinel. Pages after
     * the start page need a non-empty historyItems.
     */
    public void appendData(PullLayout pullLayout, ArrayList<CompanyItem> historyItems, int pageNum, int pageSize, int startPageNum, ArrayList<CompanyItem> newItems) {
        if (pageNum == startPageNum) {
            historyItems.clear();
        } else {
            if (historyItems.get(historyItems.size() - 1) == null) {
                historyItems.remove(historyItems.size() - 1);
            }
        }
        if (!ListUtil.isEmptyOrNull(newItems)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            historyItems.addAll(newItems);
            updateItems(historyItems, ProjectRequests.isPageFull(historyItems, pageSize));
        } else {
            if (pullLayout != null) {
                if (ProjectRequests.isPageFull(historyItems, pageSize)) {
                    pullLayout.setCanPullFoot(true);
                } else {
                    pullLayout.setCanPullFoot(false);
                }
            }
            updateItems(historyItems, false);
        }
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }

    public void setFooterListener(CommonClickListener footerListener) {
        this.footerListener = footerListener;
    }

    public void setCallback(LoadMoreListener callback) {
        this.callback = callback;
    }

    /**
     * Collapsing only stops applyAdapter from reattaching; the adapter already shown stays.
     * Expanding reattaches companyAdapter only if currentState is not 1.
     */
    public void toggleCollapsed() {
        collapsed = !collapsed;
        applyAdapter();
    }

}
