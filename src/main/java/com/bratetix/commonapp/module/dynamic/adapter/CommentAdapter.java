/*
 * Binds CommentItem entries into rows showing author, text, time and like state, treating a null
 * entry as a loading footer, and turns taps into actions. One CommentClickListener is made per
 * bound row and routes by the tapped view's id. Like, delete and option requests are posted on the
 * default EventBus, reporting opens a reused ReportReasonDialog, and tapping another user's row
 * opens their profile. Binding the footer fires the load-more listener once until
 * setLoadMoreTriggered(false) rearms it. The activity must be set before any click, because the
 * like event, the dialog and navigation use it.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.ReportReasonDialog;
import com.bratetix.commonapp.event.ClickCommentZanEvent;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.comments.DeleteCommentReq;
import com.bratetix.commonapp.module.dynamic.comments.OpCommentReq;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends BaseRecyclerAdapter<CommentViewHolder, CommentItem>
{
    Activity activity;
    private View listView;
    private int viewWidth;

    private LoadMoreListener loadMoreListener;
    private boolean loadMoreTriggered = false;
    /**
     * A null item maps to the footer type; every non-null item uses TYPE_ITEM.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private ReportReasonDialog inputDialog;
    private DeleteCommentReq deleteReq;
    private OpCommentReq opReq;
    /**
     * Layout type 92 selects the item_comment_ming_shi_list row; any other value uses
     * item_comment_list.
     */
    private int layoutType = 9;
    /**
     * Also shows the more button on every row and is sent as isDynamicSelf in the OpCommentReq.
     */
    private boolean allowDelete = false;//是否允许删除所有人评论

    public CommentAdapter(Context c, ArrayList<CommentItem> dataList)
    {
        super(c, dataList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType)
    {
        View view = null;
        if (viewType == TYPE_FOOTER)
        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM)
        {
            if (layoutType == 92)
            {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_ming_shi_list, parent, false);
            } else
            {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list, parent, false);
            }
        } else
        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list, parent, false);
        }

        return view;
    }

    @Override
    public int getItemViewType(int position)
    {
        CommentItem item = getItem(position);
        if (item == null)
        {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Passing false lets the next footer bind call onLoadMore again.
     */
    public void setLoadMoreTriggered(boolean loadMoreTriggered)
    {
        this.loadMoreTriggered = loadMoreTriggered;
    }

    @Override
    protected CommentViewHolder createViewHolder(ViewGroup parent, View view, int viewType)
    {

        return new CommentViewHolder(view);
    }

    public void setLayoutType(int layoutType)
    {
        this.layoutType = layoutType;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * When set, its width is used for the footer row instead of the screen width.
     */
    public void setListView(View listView)
    {
        this.listView = listView;
    }

    public void setAllowDelete(boolean allowDelete)
    {
        this.allowDelete = allowDelete;
    }

    @Override
    protected void afterBindViewHolder(CommentViewHolder holder, int position)
    {
        CommentItem item = getItem(position);
        if (item != null)
        {
            CommentClickListener commentClickListener = new CommentClickListener(item, holder);
            // Measured once, on the first bound item: from the list view if one is set, otherwise
            // from the screen width.
            if (viewWidth == 0)
            {
                if (listView == null)
                {
                    viewWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else
                {
                    viewWidth = listView.getWidth();
                }
            }

            // Every view is null-checked, since a row layout without one of the holder's ids
            // leaves that field null.
            User user = item.user;
            if (holder.nameView != null)
            {
                holder.nameView.setText(user.nickname);
            }
            if (holder.avatarView != null)
            {
                holder.avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.genderView != null)
            {
                holder.genderView.setGender(user.gender);
            }
            if (holder.anchorLevelView != null)
            {
                holder.anchorLevelView.setLevel(user.anchor_rank_id);
            }
            if (holder.userLevelView != null)
            {
                holder.userLevelView.setLevel(user.rank_id);
            }
            if (holder.userLayout != null)
            {
                holder.userLayout.setOnClickListener(commentClickListener);
            }
            if (holder.contentView != null)
            {
                String before = "";
                // A reply is prefixed through the dynamiccomment_pre_format string with the
                // author's and the referred user's nicknames; a plain comment shows its content
                // alone.
                if (!StringUtil.isEmptyOrNull(item.refer_nickname))
                {
                    before = String.format(getContext().getResources().getString(R.string.dynamiccomment_pre_format), user.nickname, item.refer_nickname);
                }

                holder.contentView.setText(before + item.content);
            }
            if (holder.timeView != null)
            {
                holder.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), item.getCreateTimeMS(), "yyyy-MM-dd HH:mm:ss"));
            }

            if (holder.moreButton != null)
            {
                UserCache userCache = UserCache.getInstance().getCache();
                // Shown for the comment's own author, or on every row when allowDelete is set;
                // INVISIBLE keeps its space so the row does not shift.
                if (allowDelete || userCache.userid.equals(user.id))
                {
                    holder.moreButton.setVisibility(View.VISIBLE);
                } else
                {
                    holder.moreButton.setVisibility(View.INVISIBLE);
                }

                holder.moreButton.setOnClickListener(commentClickListener);
            }
            if (holder.reportButton != null)
            {
                holder.reportButton.setOnClickListener(commentClickListener);
            }
            if (holder.likeButton != null)
            {
                holder.likeButton.setSelected(item.isZan());
                holder.likeButton.setOnClickListener(commentClickListener);
            }
            if (holder.likeCountView != null)
            {
                // An empty or null like count displays as 0.
                if (!StringUtil.isEmptyOrNull(item.zan_num))
                {
                    holder.likeCountView.setText(item.zan_num);
                } else
                {
                    holder.likeCountView.setText("0");
                }

            }

            if (holder.moreLayout != null)
            {
                holder.moreLayout.setOnClickListener(commentClickListener);
            }

            // Taps elsewhere on the row fall into the listener's default branch.
            holder.itemView.setOnClickListener(commentClickListener);
        } else
        {
            // Footer row: stretched to the list width and used to request the next page.
            if (listView == null)
            {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else
            {
                holder.itemView.getLayoutParams().width = listView.getWidth();
            }


            // Fires once per rearm even if the footer is rebound; for example, two binds before
            // the page arrives produce a single onLoadMore call.
            if (!loadMoreTriggered)
            {
                loadMoreTriggered = true;
                if (loadMoreListener != null)
                {
                    loadMoreListener.onLoadMore();
                }
            }
        }

    }

    /**
     * Keeps the item and holder of one bound row, so a click acts on that row's comment and its
     * more menu.
     */
    private class CommentClickListener implements View.OnClickListener
    {
        private CommentItem item;
        private CommentViewHolder holder;

        public CommentClickListener(CommentItem item, CommentViewHolder holder)
        {
            this.item = item;
            this.holder = holder;
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // Posts an OpCommentReq carrying allowDelete as isDynamicSelf.
                case R.id.iv_more:
                    postOpComment(allowDelete, item.id);
                    break;
                // Toggles the more menu between visible and invisible, and labels it
                // course_more_txt_2 for the user's own comment or course_more_txt_1 for someone
                // else's.
                case R.id.iv_report://举报
                {
                    if (holder != null && holder.moreLayout != null)
                    {
                        if (holder.moreLayout.getVisibility() == View.VISIBLE)
                        {
                            holder.moreLayout.setVisibility(View.INVISIBLE);
                        } else
                        {
                            holder.moreLayout.setVisibility(View.VISIBLE);
                        }
                        if (item.user.getUserId().equals(UserCache.getInstance().getCache().userid))
                        {
                            holder.moreText.setText(getContext().getString(R.string.course_more_txt_2));
                        } else
                        {
                            holder.moreText.setText(getContext().getString(R.string.course_more_txt_1));//其他人
                        }
                    }
                }
                break;
                // Picking the menu entry hides it, then either deletes the user's own comment or
                // opens the report dialog for someone else's, passing "11" as the videoId.
                case R.id.ll_more:
                {
                    if (holder != null)
                    {
                        holder.moreLayout.setVisibility(View.INVISIBLE);
                    }

                    if (item.user.getUserId().equals(UserCache.getInstance().getCache().userid))
                    {//自己删除
                        postDeleteComment(item.id);
                    } else
                    {//举报
                        showCommentDialog("11", item.id);
                    }
                }
                break;

                // Requests the opposite of the current like state, tagged with the activity's
                // hashCode.
                case R.id.iv_like:
                {
                    ClickCommentZanEvent commentZanEvent = new ClickCommentZanEvent();
                    commentZanEvent.id = item.id;
                    commentZanEvent.goDianZan = !item.isZan();
                    commentZanEvent.hashCode = activity.hashCode();
                    EventBus.getDefault().post(commentZanEvent);
                }
                break;
                // Row taps delete the user's own comment; for anyone else's comment they open
                // USERINFOACTIVITY with the author's id under USERID.
                default:
                    if (UserCache.getInstance().getCache().userid.equals(item.user.id))
                    {
                        postDeleteComment(item.id);
                    } else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("USERID", item.user.id);
                        ActivityRouter.of("USERINFOACTIVITY").start(activity, intent);
                    }

                    break;
            }
        }
    }


    /**
     * The dialog is created once and reused; its listener is replaced on every call so the latest
     * ids are reported.
     */
    private void showCommentDialog(String videoId, String id)
    {
        if (inputDialog == null)
        {
            inputDialog = new ReportReasonDialog(activity);
        }
        inputDialog.setListener(new PublishCommentListener(this, videoId, id));

        inputDialog.show();
    }


    /**
     * One DeleteCommentReq is reused: its commentid is overwritten before each post, so every post
     * sends the same instance.
     */
    private void postDeleteComment(String id)
    {
        if (deleteReq == null)
        {
            deleteReq = new DeleteCommentReq();
        }
        deleteReq.commentid = id;
        EventBus.getDefault().post(deleteReq);
    }


    /**
     * Same reuse as postDeleteComment, with isDynamicSelf also overwritten on each call.
     */
    private void postOpComment(boolean isDynamicSelf, String id)
    {
        if (opReq == null)
        {
            opReq = new OpCommentReq();
        }
        opReq.commentid = id;
        opReq.isDynamicSelf = isDynamicSelf;
        EventBus.getDefault().post(opReq);
    }


}
