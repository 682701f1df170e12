/*
 * Binds Conversation entries to notice rows in a RecyclerView and turns taps into navigation or
 * follow actions. getItemViewType gives placeholder entries an empty-row type and all other
 * entries one normal type; createItemView inflates the layout for that type and picks between two
 * row layouts by mode. afterBindViewHolder fills avatar, name, gender, job, content and time, then
 * attaches one NoticeClickListener per row, which dispatches on the tapped view's id. setActivity
 * must be called before any tap, because navigation and follow calls use that activity.
 */
package com.bratetix.commonapp.module.message.activity.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class NoticeAdapter extends BaseRecyclerAdapter<MessageViewHolder, Conversation> {
    public static final int VIEW_NORMAL = 0;
    public static final int VIEW_EMPTY = 1;
    private static final int TYPE_INVITE = 0;
    private static final int TYPE_LIKE = 1;
    private static final int TYPE_EMPTY = 2;
    /**
     * Created by follow or unfollow on the first follow tap, then reused for every later tap.
     */
    private UserActionHelper followHelper;
    private Activity activity;

    /**
     * Set through setMode; 101 selects the item_messge_follow_invite layout and the follow/agree
     * buttons, and 100 makes row taps open a detail page instead of a profile.
     */
    private int mode;

    public NoticeAdapter(Context context, ArrayList<Conversation> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_LIKE or TYPE_EMPTY, which match cases 1 and 2 here.
        switch (viewType) {
            case 1:
                // Mode 101 gets the follow-invite layout; any other mode, including the default 0,
                // gets the like layout.
                if (mode == 101) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_follow_invite, parent, false);
                } else {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_like, parent, false);
                }

            case 2:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
        }


        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries flagged isNullData act as a placeholder and get the empty-list layout; every
        // other entry shares one type.
        Conversation conversation = getItem(position);
        if (conversation.isNullData) {
            return TYPE_EMPTY;
        } else {
            return TYPE_LIKE;
        }
    }

    @Override
    protected MessageViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new MessageViewHolder(view);
    }

    @Override
    protected void afterBindViewHolder(MessageViewHolder holder, int position) {
        Conversation item = getItem(position);
        // Placeholder rows keep their static empty layout and get no data and no click listener.
        if (item.isNullData) {
            return;
        }
        // One listener per bind captures this item and position. The row, the follow view and the
        // agree view all share it, and onClick tells them apart by view id.
        NoticeClickListener noticeClickListener = new NoticeClickListener(item, position);
        ImageLoader.loadImage(getContext(), holder.avatarView, ApiConfig.getAvatarUrl(item.userid, item.update_avatar_time));
        holder.nickView.setText(item.nickname);
        holder.genderView.setGender(item.gender);

        // When StringUtil reports job as empty or null, the view is hidden; otherwise only its
        // first character is shown.
        if (!StringUtil.isEmptyOrNull(item.job)) {
            holder.jobView.setVisibility(View.VISIBLE);
            holder.jobView.setText(item.job.substring(0, 1));
        } else {
            holder.jobView.setVisibility(View.GONE);
        }
        holder.contentView.setText(item.content);
        // addtime is scaled by 1000 in long arithmetic before DateUtil formats it; for example, 60
        // becomes 60000.
        if (holder.timeView != null) {
            holder.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), item.addtime * 1000L, "MM-dd HH时"));
        }
        // Follow and agree buttons are managed only in mode 101; in other modes their visibility
        // stays as the layout defines it.
        if (mode == 101) {
            // Items of type 1 show the follow toggle with the current follow state; all other
            // types show the agree button instead.
            if (item.type != 1) {
                if (holder.followView != null) {
                    holder.followView.setVisibility(View.GONE);
                }
                if (holder.agreeView != null) {
                    holder.agreeView.setVisibility(View.VISIBLE);
                    holder.agreeView.setOnClickListener(noticeClickListener);
                }
            } else {
                if (holder.followView != null) {
                    holder.followView.setVisibility(View.VISIBLE);
                    holder.followView.setData(item.isFollow());
                    holder.followView.setOnClickListener(noticeClickListener);
                }
                if (holder.agreeView != null) {
                    holder.agreeView.setVisibility(View.GONE);
                }

            }
        }
        // The whole row also uses the listener, so taps outside the buttons fall through to the
        // mode-based routing in onClick.
        holder.itemView.setOnClickListener(noticeClickListener);
        if (holder.timeView != null) {

        }
    }

    /**
     * Builds followHelper from the activity's application if needed, then follows the user;
     * activity is cast to BaseActivity for the call.
     */
    private void follow(String userid) {
        if (followHelper == null) {

            followHelper = new UserActionHelper(activity.getApplication());
        }
        followHelper.followUser((BaseActivity) activity, userid);
    }

    /**
     * Uses the same lazy setup as follow, so both share one helper instance.
     */
    private void unfollow(String userid) {
        if (followHelper == null) {

            followHelper = new UserActionHelper(activity.getApplication());
        }
        followHelper.unfollowUser((BaseActivity) activity, userid);
    }

    /**
     * Maps item.type to a destination: 8 opens the course detail route with type_id carried as a
     * User's haoma, 1 and 9 share the dynamic detail route, and 2 through 7 open named Flutter
     * preview pages keyed by type_id. Any other type does nothing.
     */
    private void openDetail(Conversation item) {
        switch (item.type) {
            case 8:
                Intent intent = new Intent();
                User user = new User();
                user.haoma = item.type_id;
                intent.putExtra("COURSEDETAIL", user);
                ActivityRouter.of("COURSEDETAILACTIVITY").start(activity, intent);
                break;
            case 1:
            case 9:
                intent = new Intent();
                intent.putExtra("DYNAMICID", item.type_id);
                ActivityRouter.of("DYNAMICDETAILACTIVITY").start(activity, intent);
                break;

            case 3:
                FlutterNavigator.startPreviewPageWithId(activity, "play_detail", item.type_id);
                break;

            case 2:
                FlutterNavigator.startPreviewPageWithId(activity, "project_detail", item.type_id);
                break;

            case 5:
                FlutterNavigator.startPreviewPageWithId(activity, "play_need_detail", item.type_id);
                break;

            case 6:
                FlutterNavigator.startPreviewPageWithId(activity, "recruit_detail", item.type_id);
                break;

            case 4:
                FlutterNavigator.startPreviewPageWithId(activity, "work_detail", item.type_id);
                break;

            case 7:
                FlutterNavigator.startPreviewPageWithId(activity, "business_detail", item.type_id);
                break;
        }

    }

    /**
     * Reached from the agree button, with a type mapping separate from openDetail's: 4 starts
     * WatchLiveActivity with MODE, MODE2 and DYNAMICID extras, 2 opens the play_detail preview,
     * and any other type does nothing.
     */
    private void openLive(Conversation item) {
        switch (item.type) {
            case 4:
                Intent intent = new Intent();
                intent.putExtra("MODE2", 2);
                intent.putExtra("MODE", 78);
                intent.putExtra("DYNAMICID", item.type_id);
                WatchLiveActivity.start(activity, intent);

                break;

            case 2:
                FlutterNavigator.startPreviewPageWithId(activity, "play_detail", item.type_id);
                break;
        }

    }

    /**
     * createItemView, afterBindViewHolder and onClick all read mode, so set it before rows are
     * bound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Holds the item and the adapter position captured at bind time; notifyItemChanged later
     * refreshes that stored position.
     */
    private class NoticeClickListener implements View.OnClickListener {
        private Conversation conversation;
        private int position;

        public NoticeClickListener(Conversation conversation, int position) {
            this.conversation = conversation;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatch checks the follow toggle first, then the agree button; any other view,
            // normally the row itself, goes to the mode-based routing below.
            if (v.getId() == R.id.followView) {
                // Toggles by the conversation's current isFollow, then flips it and rebinds the row,
                // so the next tap does the opposite.
                if (conversation.isFollow()) {
                    unfollow(conversation.userid);
                } else {
                    follow(conversation.userid);
                }
                conversation.isfollow = conversation.isFollow() ? "0" : "1";
                notifyItemChanged(position);
                return;
            }
            if (v.getId() == R.id.tv_agree) {
                openLive(conversation);
                return;
            }

            // Mode 100 opens the item's detail page; any other mode opens the profile page for
            // conversation.userid.
            if (mode == 100) {
                openDetail(conversation);
            } else {
                Intent intent = new Intent();
                intent.putExtra("USERID", conversation.userid);
                ActivityRouter.of("USERINFOACTIVITY").start(activity, intent);
            }
        }
    }
}
