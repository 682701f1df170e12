/*
 * Displays a course's comments and keeps the list in step as pages arrive. The setters only store
 * the mode, list, recycler view, background and listeners, so they must run before initLayout,
 * which builds both adapters from those values and attaches the empty-state one. appendPage then
 * merges each fetched page into the caller's list, switches the recycler view between the two
 * adapters, adds or drops the null footer row and updates the pull layout. The list given to
 * appendPage becomes items and is changed in place, so the caller's list and the evaluation
 * adapter's view of it stay the same object.
 */
package com.bratetix.commonapp.module.course;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.course.evaluation.EvaluationAdapter;
import com.bratetix.commonapp.pojo.course.PinLunItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;

/**
 * Shows a course's comments in a RecyclerView: an empty-state row while there are none, the
 * evaluation rows otherwise, with a null tail row as load-more footer after a full page.
 */
public class CommentListView {
    private Activity activity;
    private EmptyDataAdapter emptyAdapter;
    /**
     * Shared with emptyAdapter, so appendPage can change the empty-state row by editing this list
     * and then notifying.
     */
    private ArrayList<EmptyData> emptyDataList;
    ArrayList<PinLunItem> items;
    private EvaluationAdapter evaluationAdapter;
    private MyRecyclerView recyclerView;
    private Bitmap backgroundBitmap;
    private LoadMoreListener itemClickListener;
    private CommonClickListener itemLongClickListener;
    /**
     * List type handed to both adapters in initLayout; setting it afterwards has no effect on
     * them.
     */
    int type;
    /**
     * One column, so every row spans the full width unless the span lookup says otherwise.
     */
    int spanCount = 1;

    public CommentListView(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        // Starts with one placeholder row, so the empty adapter has something to draw before any
        // page has loaded.
        emptyDataList.add(new EmptyData());
    }

    public void setMode(int type) {
        this.type = type;
    }

    public void setComments(ArrayList<PinLunItem> items) {
        this.items = items;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setBackground(Bitmap background) {
        this.backgroundBitmap = background;
        // Before initLayout the bitmap is only stored and applied when the adapter is built;
        // afterwards it is pushed to the live adapter here.
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(background);
        }
    }

    public void setItemClickListener(LoadMoreListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(CommonClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Needs setRecyclerView first, or setLayoutManager below throws; mode, comments, background
     * and listeners are read once here, so set them beforehand.
     */
    public void initLayout() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setClickListener(itemLongClickListener);
        emptyAdapter.setListType(type);
        emptyAdapter.setPlaceholder(backgroundBitmap);
        emptyAdapter.setRecyclerView(recyclerView);

        evaluationAdapter = new EvaluationAdapter(activity, items);
        evaluationAdapter.setActivity(activity);
        evaluationAdapter.setListType(type);
        evaluationAdapter.setLoadMoreListener(itemClickListener);
        evaluationAdapter.setParentView(recyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        layoutManager.setSpanSizeLookup(new CommentSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // The empty adapter is shown first; appendPage swaps in the evaluation adapter once a
        // non-empty page arrives.
        recyclerView.setAdapter(emptyAdapter);
    }

    /**
     * currentPage equal to offsetPage marks the first page, which replaces the list; any other
     * page drops the null footer left by the previous page before appending. Example: 10 items
     * plus a null footer, page 2 brings 10 more, so the null is removed and the list grows to 20,
     * and a new null is added only if CommentManager.isFullPage reports a full page.
     */
    public void appendPage(PullLayout pullLayout, ArrayList<PinLunItem> currentData, int currentPage, int limit, int offsetPage, ArrayList<PinLunItem> appendList) {
        if (currentPage == offsetPage) {
            currentData.clear();
        } else if (!currentData.isEmpty() && currentData.get(currentData.size() - 1) == null) {
            currentData.remove(currentData.size() - 1);
        }
        // Stays false when the page is empty or null, so no footer is added and pulling from the
        // foot is turned off.
        boolean isFull = false;
        if (!ListUtil.isEmptyOrNull(appendList)) {
            currentData.addAll(appendList);
            isFull = CommentManager.isFullPage(currentData, limit);
        }
        items = currentData;
        // An empty merged list swaps the placeholder for EmptyData(1) and shows the empty adapter
        // again, even if the evaluation adapter was showing before.
        if (ListUtil.isEmptyOrNull(items)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            recyclerView.setAdapter(emptyAdapter);
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (isFull) {
                // A null tail row is the load-more footer; it is removed again at the start of the
                // next appendPage call.
                items.add(null);
            }
            // Cleared on every page that lands, so reaching the footer can ask for the next page
            // again.
            evaluationAdapter.setRequestedLoadMore(false);
            // Only attaches when a different adapter is showing, so a later page just notifies the
            // adapter that is already in place.
            if (recyclerView.getAdapter() != evaluationAdapter) {
                recyclerView.setAdapter(evaluationAdapter);
            }
            evaluationAdapter.notifyDataSetChanged();
        }
        // The pull layout is optional; when one is given it always ends its pull and allows a foot
        // pull only after a full page.
        if (pullLayout != null) {
            pullLayout.setCanPullFoot(isFull);
            pullLayout.finishPull();
        }
    }
}
