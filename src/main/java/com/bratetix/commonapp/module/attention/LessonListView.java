/*
 * Drives a MyRecyclerView of lessons. It shows EmptyDataAdapter with a single placeholder entry
 * when the list is empty or null, and LessonAdapter otherwise, in a grid for plain mode or a
 * linear list for other modes. The setters must run first, then initLayout, which builds both
 * adapters and the layout managers; refresh, updateLessons and appendPage all rely on that setup.
 * viewState records which adapter and layout are installed, so a non-empty update that keeps the
 * same state skips rebinding. appendPage merges pages into the caller's list, removes any old null
 * tail, and appends a new one as the footer placeholder when the count fills whole pages.
 */
package com.bratetix.commonapp.module.attention;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.attention.fragment.lesson.LessonAdapter;
import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.course.LessonItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.ListUtil;

public class LessonListView {

    private Activity activity;
    private EmptyDataAdapter emptyAdapter;
    private ArrayList<EmptyData> emptyDataList;
    /**
     * Package-visible so HeadSpanSizeLookup can read it; it may end with a null placeholder item.
     */
    ArrayList<LessonItem> lessons;
    private LessonAdapter lessonAdapter;
    private MyRecyclerView recyclerView;
    private Bitmap backgroundBitmap;
    private LoadMoreListener itemClickListener;
    private CommonClickListener itemLongClickListener;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private View emptyView;

    public LessonListView(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        // Starts with one default entry; refresh and updateLessons replace it with EmptyData(1)
        // when the list is empty.
        emptyDataList.add(new EmptyData());
    }

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new HeadSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }


    /**
     * 1 selects plain grid mode; 10 makes HeadSpanSizeLookup give head items a full row.
     */
    int listMode = 0;

    private boolean isPlainMode = false;

    int spanCount = 2;

    /**
     * 设置列表模式，1为简单模式
     */
    public void setMode(int type) {
        // Call this before initLayout, because initLayout passes listMode to both adapters and
        // spanCount to the grid manager; a later call only changes these fields. spanCount is
        // reset to 2 only for mode 1.
        listMode = type;
        if (listMode == 1) {
            isPlainMode = true;
            spanCount = 2;
        } else {
            isPlainMode = false;
        }
    }

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private StaggeredGridLayoutManager staggeredLayoutManager;

    public void initLayout() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        // The empty adapter receives the long-click listener as its click listener.
        emptyAdapter.setClickListener(itemLongClickListener);
        emptyAdapter.setListType(listMode);
        emptyAdapter.setPlaceholder(backgroundBitmap);

        lessonAdapter = new LessonAdapter(activity, lessons);
        lessonAdapter.setClickListener(itemClickListener);
        lessonAdapter.setActivity(activity);
        lessonAdapter.setMode(listMode);
        // Passes the value current at setup; later changes go through setFooterShown.
        lessonAdapter.setFooterShown(footerShown);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);
        linearLayoutManager = new LinearLayoutManager(activity);
        // recyclerView must already be set, because updateLayoutState binds adapters to it.
        updateLayoutState();
    }

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    /**
     * Starts as empty, so the first non-empty update always installs an adapter.
     */
    private int viewState = STATE_EMPTY;

    private void updateLayoutState() {
        // The empty case has no early return and rebinds the empty adapter on every call.
        if (ListUtil.isEmptyOrNull(lessons)) {
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            viewState = STATE_EMPTY;
        } else {
            if (isPlainMode) {
                // The new state is recorded before the early return. For example, after toggling
                // from grid with isPlainMode now false, rawState is GRID, which differs from LIST,
                // so the linear manager is installed.
                int rawState = viewState;
                viewState = STATE_GRID;
                if (rawState == STATE_GRID) {
                    return;
                }
                lessonAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(lessonAdapter);
            } else {
                int rawState = viewState;
                viewState = STATE_LIST;
                if (rawState == STATE_LIST) {
                    return;
                }
                lessonAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(lessonAdapter);
            }
        }
    }

    /**
     * Any exception, such as one from calling this before initLayout, is swallowed. In plain mode
     * the lesson adapter is not notified here.
     */
    public void refresh() {
        try {
            updateLayoutState();
            if (ListUtil.isEmptyOrNull(lessons)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));

                emptyAdapter.notifyDataSetChanged();
            } else if (!isPlainMode) {
                lessonAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLessons(ArrayList<LessonItem> lessons) {
        this.lessons = lessons;
    }

    public void setBackground(Bitmap background) {
        this.backgroundBitmap = background;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(background);
        }
    }

    private boolean footerShown = false;


    /**
     * Before initLayout the value is only stored and applied when the adapter is created.
     */
    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
        if (lessonAdapter != null) {
            lessonAdapter.setFooterShown(footerShown);
            lessonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 切换模式：普通<->简单
     */
    public void toggleMode() {
        // Flips only isPlainMode; listMode, spanCount and the adapters' mode stay as they were.
        isPlainMode = !isPlainMode;
        updateLayoutState();
    }

    public void setItemClickListener(LoadMoreListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(CommonClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * The null tail is added after updateLayoutState and is what HeadSpanSizeLookup spans across
     * the full row. In plain mode the lesson adapter is not notified.
     */
    private void updateLessons(ArrayList<LessonItem> lessons, boolean isNeedTail) {
        this.lessons = lessons;
        updateLayoutState();
        if (ListUtil.isEmptyOrNull(this.lessons)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (isNeedTail) {
                this.lessons.add(null);
            }
            if (!isPlainMode) {
                lessonAdapter.setLoadingMore(false);
                lessonAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 直接添加到最后面
     *
     * @param pullLayout
     * @param currentData
     * @param currentPage
     * @param limit
     * @param offsetPage
     * @param appendList
     */
    public void appendPage(PullLayout pullLayout, ArrayList<LessonItem> currentData, int currentPage, int limit, int offsetPage, ArrayList<LessonItem> appendList) {
        appendPage(pullLayout, currentData, currentPage, limit, offsetPage, appendList, 0);
    }

    /**
     * @param pullLayout
     * @param currentData
     * @param currentPage
     * @param limit
     * @param offsetPage
     * @param appendList
     * @param offset
     */
    public void appendPage(PullLayout pullLayout, ArrayList<LessonItem> currentData, int currentPage, int limit, int offsetPage, ArrayList<LessonItem> appendList, int offset) {
        // currentPage equal to offsetPage marks the first page, so currentData is cleared.
        if (currentPage == offsetPage) {// 第一页，全部清空
            currentData.clear();
        } else {// 非第一页，如果最后一页有null,则先删除
            // On later pages currentData must be non-empty; an empty list gives index -1 and the
            // get call throws.
            int index = currentData.size() - 1;
            LessonItem lastLesson = currentData.get(index);
            if (lastLesson == null) {// 最后一个item是个null,删除掉
                currentData.remove(index);
            }
        }

        if (!ListUtil.isEmptyOrNull(appendList)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            currentData.addAll(appendList);
            // Measured before any new null tail is added. For example, limit 10 with 20 items
            // after the append gives true, so updateLessons appends a null tail.
            boolean isLast = CoursePresenter.isLastPage(currentData, limit, offset);
            updateLessons(currentData, isLast);
        } else {
            if (pullLayout != null) {
                // With nothing appended, pulling the footer is allowed only when the count is an
                // exact multiple of limit.
                pullLayout.setCanPullFoot(CoursePresenter.isLastPage(currentData, limit, offset));
            }
            updateLessons(currentData, false);
        }


        if (pullLayout != null) {
            // Runs after both branches, so the pull is finished whether or not items arrived.
            pullLayout.finishPull();
        }
    }


}
