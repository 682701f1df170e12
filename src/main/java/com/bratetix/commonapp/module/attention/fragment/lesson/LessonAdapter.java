/*
 * Renders a lesson list in which each row is a chapter, a lesson or the null end marker, and picks
 * the view type from the item itself. Binding the end marker calls clickListener.onLoadMore at
 * most once until the owner resets loadingMore. Whether a lesson tap does anything depends on
 * footerShown, which the owner sets. Chapter rows take no taps.
 */
package com.bratetix.commonapp.module.attention.fragment.lesson;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.course.LessionClickData;
import com.bratetix.commonapp.pojo.course.LessonItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Binds a lesson list: chapters (type 0), lessons (type 1) and a null loading footer,
 * which asks the click listener once for more. With the footer shown (a bought course) a lesson
 * tap posts LessionClickData.
 */
public class LessonAdapter extends BaseRecyclerAdapter<LessonAdapter.LessonHolder, LessonItem> {
    /**
     * These view-type numbers belong to this adapter and do not match LessonItem.type: a chapter
     * item has type 0 but view type 1, and view type 0 is the end marker.
     */
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_CHAPTER = 1;
    private static final int TYPE_LESSON = 2;

    private Activity activity;
    private LoadMoreListener clickListener;
    private int mode;
    private boolean footerShown;
    /**
     * Set on the first bind of the end marker and cleared only through setLoadingMore, so binding
     * the marker again asks for no second page.
     */
    private boolean loadingMore;
    private MyRecyclerView recyclerView;

    public LessonAdapter(Context context, ArrayList<LessonItem> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item can only be the end marker, and it is checked before isChapter, which reads
        // the item's fields.
        LessonItem item = getItem(position);
        if (item == null) {
            return TYPE_LOADING;
        }
        return isChapter(item) ? TYPE_CHAPTER : TYPE_LESSON;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_lesson_list, parent, false);
    }

    @Override
    protected LessonHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        // All three view types share LessonHolder. The loading row's views are never written,
        // because binding returns early on a null item.
        return new LessonHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(LessonHolder holder, final int position) {
        final LessonItem item = getItem(position);
        if (item == null) {
            if (!loadingMore && clickListener != null) {
                loadingMore = true;
                clickListener.onLoadMore();
            }
            return;
        }
        holder.numView.setText(isChapter(item) ? "" : item.class_num);
        holder.titleView.setText(item.showtitle);
        if (isChapter(item)) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With footerShown false a lesson tap does nothing, although the listener is still
                // attached.
                if (footerShown) {
                    LessionClickData data = new LessionClickData();
                    // position counts every row above the lesson, chapters included: in [chapter,
                    // lesson, lesson] a tap on the second lesson sends lessionindex 2.
                    data.lessionindex = position;
                    data.lessionid = item.showid;
                    EventBus.getDefault().post(data);
                }
            }
        });
    }

    /**
     * A chapter is a type-0 row that holds its lessons; a list that was not flattened holds only
     * lessons.
     */
    private static boolean isChapter(LessonItem item) {
        // A type-0 item whose class_list is null counts as a lesson, not a chapter.
        return item.type == 0 && item.class_list != null;
    }

    public void setClickListener(LoadMoreListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    static class LessonHolder extends RecyclerView.ViewHolder {
        final TextView numView;
        final TextView titleView;

        LessonHolder(View itemView) {
            super(itemView);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
