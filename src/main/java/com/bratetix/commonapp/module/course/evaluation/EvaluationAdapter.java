/*
 * Binds a list of PinLunItem reviews to RecyclerView rows, choosing the row layout from listType
 * and from whether the item is null. A null item stands for the loading footer, and binding it
 * asks the LoadMoreListener for more data once, until setRequestedLoadMore(false) clears the flag.
 * For a real item the adapter fills name, time, text, avatar, stars and like count. One
 * ItemClickListener per bind routes like, report-toggle and more-menu clicks. Likes go out as an
 * EventBus event, and the more menu either deletes the current user's own comment through
 * CoursePresenter or opens a ReportReasonDialog whose choice ShareListener forwards.
 */
package com.bratetix.commonapp.module.course.evaluation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.ReportReasonDialog;
import com.bratetix.commonapp.event.ClickCommentZanEvent;
import com.bratetix.commonapp.module.attention.CoursePresenter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.course.PinLunItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class EvaluationAdapter extends BaseRecyclerAdapter<EvaluationViewHolder, PinLunItem> {
    /**
     * View types returned by getItemViewType; TYPE_LOADING marks a null item, which is shown as
     * the footer.
     */
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEAD = 2;
    /**
     * Used only for non-head items when listType is 10; createItemView has no branch for it, so it
     * falls through to the hot-list layout.
     */
    private static final int TYPE_SUB_ITEM = 3;

    /**
     * Used by the like, report and delete paths, so setActivity must be called before any of those
     * clicks can happen.
     */
    Activity activity;

    /**
     * Selects layouts, viewer_source text and spacing dimensions; the default 71 matches none of
     * the special cases, so rows use item_live_hot_list with zero padding.
     */
    private int listType = 71;
    private View parentView;
    private LoadMoreListener loadMoreListener;
    /**
     * Keeps repeated binds of the footer from firing the load-more callback more than once;
     * setRequestedLoadMore(false) re-arms it.
     */
    private boolean requestedLoadMore = false;

    /**
     * Padding sizes in pixels, resolved on the first bind for listTypes 0, 2 and 75 and kept once
     * non-zero.
     */
    private int itemSpace;
    private int itemSpaceExtra;

    private TxtCache txtCache;


    /**
     * Cached on the first bind from parentView's width, or the screen width when no parentView is
     * set; a parentView not yet laid out reports 0, so the lookup repeats on the next bind.
     */
    private int parentWidth;
    private int contentWidth;

    /**
     * Created lazily and reused; each showReportDialog call replaces its listener with one for the
     * new target.
     */
    private ReportReasonDialog commentDialog;
    private CoursePresenter deleteHelper;
    /**
     * One instance is made per bind, capturing that row's item and holder so the shared onClick
     * knows which comment was touched.
     */
    private class ItemClickListener implements View.OnClickListener {
        private PinLunItem item;
        private EvaluationViewHolder holder;

        public ItemClickListener(PinLunItem item, EvaluationViewHolder holder) {
            this.item = item;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.userRL:

                    break;
                case R.id.iv_like:
                    // The event asks for the opposite of the current like state; nothing here
                    // changes the item, so the icon only updates once the data is rebound.
                    ClickCommentZanEvent event = new ClickCommentZanEvent();
                    event.id = item.id;
                    event.goDianZan = !item.isZan();
                    event.hashCode = activity.hashCode();
                    EventBus.getDefault().post(event);
                    break;
                case R.id.iv_report:
                    // Toggles this item's more menu and closes any other open one.
                    updateReportState(item.id, item.showReport);
                    break;
                case R.id.ll_more:
                    // The menu is hidden before acting, whichever branch follows.
                    if (holder != null) {
                        holder.moreLayout.setVisibility(View.INVISIBLE);
                    }
                    // The commenter's own items get delete and all others get the report dialog,
                    // matching the moreText label chosen at bind time.
                    if (item.userid.equals(UserCache.getInstance().getCache().userid)) {
                        deleteComment(item.id);
                    } else {
                        showReportDialog("13", item.id);
                    }
                    break;
                default:
                    // Any other click hides the menu on this row only; item.showReport keeps its
                    // value, so a later rebind sets the visibility from it again.
                    if (holder != null && holder.moreLayout != null) {
                        holder.moreLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
            }

        }
    }

    public EvaluationAdapter(Context context, ArrayList<PinLunItem> datas) {
        super(context, datas);
    }

    @Override
    protected EvaluationViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new EvaluationViewHolder(view);
    }

    /**
     * Picks the layout by view type: the footer for loading, item_evaluation_list only when
     * listType is 75, a head layout for head rows when listType is 10, and item_live_hot_list for
     * every other case, including TYPE_SUB_ITEM.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {//loading
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }


        if (viewType == TYPE_ITEM) {
            switch (listType) {
                case 75://点评
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_evaluation_list, parent, false);
                default:
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, parent, false);

            }
        }

        if (viewType == TYPE_HEAD) {
            if (listType == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list_head, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, parent, false);
        }


        return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, parent, false);
    }

    /**
     * Head and sub-item types exist only for listType 10; every other list uses TYPE_ITEM for
     * non-null items.
     */
    @Override
    public int getItemViewType(int position) {
        PinLunItem item = getItem(position);
        if (item == null) {
            return TYPE_LOADING;
        }
        if (listType == 10) {
            if (item.native_isHead) {
                return TYPE_HEAD;
            }
            return TYPE_SUB_ITEM;
        }
        return TYPE_ITEM;

    }

    /**
     * Call before rows are created and bound; once itemSpace is non-zero it and the widths are not
     * recomputed when the type changes.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRequestedLoadMore(boolean requestedLoadMore) {
        this.requestedLoadMore = requestedLoadMore;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * Fills a row from its item, or for the footer (null item) triggers load-more; spacing and
     * widths are computed on early binds and cached in fields for all later rows.
     */
    @Override
    protected void afterBindViewHolder(EvaluationViewHolder holder, int position) {
        PinLunItem item = getItem(position);
        if (item != null) {
            switch (listType) {
                // Only listTypes 0, 2 and 29 stamp a viewer_source label onto the item; other
                // types leave it as it was.
                case 0:
                    item.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
                    break;
                case 2:
                    item.viewer_source = getContext().getResources().getString(R.string.viewer_source_new);
                    break;
                case 29:
                    item.viewer_source = getContext().getResources().getString(R.string.viewer_source_near);
                    break;
            }
            ItemClickListener itemClickListener = new ItemClickListener(item, holder);
            if (parentWidth == 0) {
                if (parentView == null) {
                    parentWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    parentWidth = parentView.getWidth();
                }
            }
            if (itemSpace == 0) {
                switch (listType) {
                    case 0:
                        itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space);
                        itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space_extra);
                        break;
                    case 75:
                        itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.attentionlive_list_space);
                        itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.attentionlive_list_space_extra);

                        break;
                    case 2:
                        itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_list_space);
                        itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_list_space_extra);
                        break;
                }
            }
            // Example: width 1080, itemSpace 10 and itemSpaceExtra 20 give 1080 - 40 - 20 = 1020.
            if (contentWidth == 0) {
                contentWidth = parentWidth - itemSpaceExtra * 2 - itemSpace * 2;
            }


            // Horizontal padding adds the extra margin to the base space, while vertical padding
            // uses the base space alone; both are 0 for listTypes with no dimens.
            holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, itemSpace + itemSpaceExtra, itemSpace);
            holder.nameText.setText(item.nickname);
            // evaluate_time is read as seconds and multiplied by 1000 to get the milliseconds
            // passed to DateUtil.
            holder.timeText.setText(DateUtil.getFixedTime(getContext().getResources(),Long.valueOf(item.evaluate_time)*1000));
            holder.contentText.setText(item.evaluate_content);
            ImageLoader.loadImage(getContext(), holder.headView, ApiConfig.getAvatarUrl(item.userid, item.update_avatar_time));

            try {
                // A point of 3 greys stars four and five and colours the rest. 5 or more greys none,
                // and 0 or less greys all. A point that is not an integer skips the star update entirely.
                int num = Integer.valueOf(item.evaluate_point);
                holder.starOne.setImageResource(num < 1 ? R.drawable.ic_grey_star : R.drawable.ic_yellow_star);
                holder.starTwo.setImageResource(num < 2 ? R.drawable.ic_grey_star : R.drawable.ic_yellow_star);
                holder.starThree.setImageResource(num < 3 ? R.drawable.ic_grey_star : R.drawable.ic_yellow_star);
                holder.starFour.setImageResource(num < 4 ? R.drawable.ic_grey_star : R.drawable.ic_yellow_star);
                holder.starFive.setImageResource(num < 5 ? R.drawable.ic_grey_star : R.drawable.ic_yellow_star);
            }catch (Exception e){

            }


            // reportIcon, moreLayout, likeIcon and likeCount may be absent from the inflated
            // layout, so each one is null-checked.
            if (holder.reportIcon != null) {
                holder.reportIcon.setOnClickListener(itemClickListener);
            }
            if (holder.moreLayout != null) {
                // 显示更多条目
                if (item.showReport) {
                    holder.moreLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.moreLayout.setVisibility(View.INVISIBLE);
                }

                // 举报或删除
                if (item.userid.equals(UserCache.getInstance().getCache().userid)) {
                    holder.moreText.setText(getContext().getString(R.string.course_more_txt_2));
                } else {
                    holder.moreText.setText(getContext().getString(R.string.course_more_txt_1));
                }
            }

            if (holder.likeIcon != null) {
                holder.likeIcon.setSelected(item.isZan());
                holder.likeIcon.setOnClickListener(itemClickListener);
            }
            if (holder.likeCount != null) {
                // A null or empty zan_num is shown as 0.
                if (!StringUtil.isEmptyOrNull(item.zan_num)) {
                    holder.likeCount.setText(item.zan_num);
                } else {
                    holder.likeCount.setText("0");
                }
            }

            if (holder.moreLayout != null) {
                holder.moreLayout.setOnClickListener(itemClickListener);
            }
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            // requestedLoadMore stays true after the first request, so later binds of the footer
            // do nothing until setRequestedLoadMore(false) is called.
            if (!requestedLoadMore) {
                requestedLoadMore = true;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }



    /**
     * Clears showReport on every non-null item, then sets items with the given id to the inverse
     * of show. Example: clicking an item whose menu is open (show true) leaves all false and
     * closes it, while clicking a closed one opens it and closes the rest. The full refresh
     * rebinds every row.
     */
    private void updateReportState(String id, boolean show) {
        List<PinLunItem> list = getDatas();
        for (PinLunItem item : list) {
            if (item == null) {
                continue;
            }
            item.showReport = false;
            if (id.equals(item.id)) {
                item.showReport = !show;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The activity is needed for the dialog's first creation; the listener carries type and id, so
     * the chosen reason is reported against this comment.
     */
    private void showReportDialog(String type, String courseId) {
        if (commentDialog == null) {
            commentDialog = new ReportReasonDialog(activity);
        }
        commentDialog.setListener(new ShareListener(this, type, courseId));
        commentDialog.show();
    }

    /**
     * The presenter is built once from the activity's Application and reused for each delete.
     */
    private void deleteComment(String commendId) {
        if (deleteHelper == null) {
            deleteHelper = new CoursePresenter(activity.getApplication());
        }
        deleteHelper.deleteEvaluation(activity, commendId);
    }
}
