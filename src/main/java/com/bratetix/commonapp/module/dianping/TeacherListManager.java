/*
 * Shows a list of teachers in a RecyclerView, switching between an empty-state adapter and a
 * teacher adapter depending on whether the teacher list has rows. Setters store the views,
 * listeners, placeholder bitmap, page size and lists; initAdapters builds both adapters from those
 * fields and binds one, so the setters must be called first. bindAdapter picks the adapter and
 * tracks the mode, while refresh and updateTeachers re-bind and notify. onPageLoaded merges a
 * fetched page into the caller's list, using a trailing null row as the load-more marker, and
 * drives the PullLayout.
 */
package com.bratetix.commonapp.module.dianping;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TeacherListManager {

    private ArrayList<TeacherItem> extraTeachers;
    private TeacherAdapter teacherAdapter;
    private Bitmap bitmap;
    private LoadMoreListener itemListener;
    private MyRecyclerView recyclerView;
    private CommonClickListener footerAdapter;
    private EmptyDataAdapter emptyAdapter;
    private ArrayList<TeacherItem> teachers;
    private ArrayList<EmptyData> emptyDataList;
    private LinearLayoutManager layoutManager;
    private View emptyView;
    private Activity activity;
    /**
     * Defaults to 14. initAdapters gives it to emptyAdapter as page size and to teacherAdapter as
     * span count, so a later setPageSize does not reach adapters that are already built.
     */
    private int pageSize = 14;
    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeLoading = 2;
    /**
     * Starts at modeEmpty, so the first bind that has rows always attaches teacherAdapter.
     */
    private int currentMode = modeEmpty;

    public TeacherListManager(Activity activity) {
        this.activity = activity;
        // emptyAdapter is built over this same list, so the empty page changes by clearing and
        // refilling the list in place and then notifying. It starts with one default row.
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * Null or empty teachers re-attach emptyAdapter and the empty view on every call. Otherwise
     * teacherAdapter is attached only when the mode is not already list, so a list on screen is
     * not set again on each refresh.
     */
    private void bindAdapter() {
        if (ListUtil.isEmptyOrNull(teachers)) { //没有记录时，显示空view的页面
            emptyAdapter.setRecyclerView(recyclerView);
            emptyAdapter.setEmptyView(emptyView);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = modeEmpty;
        } else {
            if (currentMode != modeList) {
                teacherAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(teacherAdapter);
            }
            currentMode = modeList;
        }
    }


    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setExtraTeachers(ArrayList<TeacherItem> extraTeachers) {
        this.extraTeachers = extraTeachers;
    }

    /**
     * Needs initAdapters to have run. It re-binds, then either replaces the empty row with
     * EmptyData(1) or notifies teacherAdapter.
     */
    public void refresh() {
        try {
            bindAdapter();
            if (ListUtil.isEmptyOrNull(teachers)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                teacherAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Reads every stored setter value, so the recycler view, empty view, listeners, bitmap, page
     * size and both lists must be set before this call.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setClickListener(footerAdapter);
        emptyAdapter.setPageSize(pageSize);
        emptyAdapter.setPlaceholder(bitmap);

        // teacherAdapter keeps this list reference. updateTeachers assigns the field but passes
        // nothing to the adapter.
        teacherAdapter = new TeacherAdapter(activity, teachers);
        teacherAdapter.setMoreListener(itemListener);
        teacherAdapter.setActivity(activity);
        teacherAdapter.setPreselected(extraTeachers);
        teacherAdapter.setSpanCount(pageSize);

        layoutManager = new LinearLayoutManager(activity);
        bindAdapter();
    }

    public void setTeachers(ArrayList<TeacherItem> teachers) {
        this.teachers = teachers;
    }

    public void setBitmap(Bitmap bitmap) {
        // Before initAdapters the bitmap is only stored and is applied there; afterwards it goes
        // straight to the built empty adapter.
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setPlaceholder(bitmap);
        }
    }

    public ArrayList<TeacherItem> getAdapterTeachers(){
        // Returns the adapter's selected items, which were seeded from extraTeachers. initAdapters
        // must have run first.
        return  teacherAdapter.selectedItems;
    }

    public void setItemListener(LoadMoreListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setFooter(CommonClickListener footerAdapter) {
        this.footerAdapter = footerAdapter;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Stores the list and re-binds. It then shows the empty row, or, when more pages can load,
     * appends a null row to the list itself before notifying teacherAdapter.
     */
    private void updateTeachers(ArrayList<TeacherItem> teachers, boolean needLoadMore) {
        this.teachers = teachers;
        bindAdapter();
        if (ListUtil.isEmptyOrNull(this.teachers)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (needLoadMore) {
                this.teachers.add(null);
            }
            teacherAdapter.setFooterShown(false);
            teacherAdapter.notifyDataSetChanged();
        }
    }

    public void onPageLoaded(PullLayout pullLayout, ArrayList<TeacherItem> teacherItems, int page, int pageSize, int startPage, ArrayList<TeacherItem> newTeachers) {
        // The first page replaces all rows. A later page first drops the trailing null, for
        // example [a, b, null] becomes [a, b] before the new rows are added.
        if (page == startPage) {
            teacherItems.clear();
        } else {
            TeacherItem needNull = teacherItems.get(teacherItems.size() - 1);
            if (needNull == null) {
                teacherItems.remove(teacherItems.size() - 1);
            }
        }
        if (!ListUtil.isEmptyOrNull(newTeachers)) {
            if (pullLayout != null) {
                // With new rows, footer pulling is turned off and load-more rides on the null row.
                // With no new rows, no null is appended and footer pulling follows canLoadMore.
                pullLayout.setCanPullFoot(false);
            }
            teacherItems.addAll(newTeachers);
            updateTeachers(teacherItems, TeacherLoader.canLoadMore(teacherItems, pageSize));
        } else {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(TeacherLoader.canLoadMore(teacherItems, pageSize));
            }
            updateTeachers(teacherItems, false);
        }
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }


}
