/*
 * Binds a sectioned list of users, with one header row per group and one row per user, on top of
 * the base group adapter. Each header is the first pinyin letter of a user's nickname, shown
 * upper-cased. A tap on a row or its follow button opens a chat screen chosen by chatType, or the
 * user's profile. A long press stores that user's id and shows a shared MessageDialog.
 * requestFriendAction later unfollows the stored id. setActivity must be called before any click
 * or long press, because every route, the dialog and the follow helper use that activity.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.helper.user.holder.FriendViewHolder;
import com.bratetix.commonapp.module.message.activity.MessageDialog;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseGroupRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.pinyin4j.PinYinUtil;

public class FriendIndexAdapter extends BaseGroupRecyclerAdapter<FriendGroupHolder, FriendViewHolder, FanFavItem> {
    private Activity activity;
    private MessageDialog messageDialog;
    private UserActionHelper followManager;
    private String userId;
    /**
     * Starts at 21, so taps open "CHATACTIVITY" until setChatType changes it. 19 opens
     * "ROOMCHATACTIVITY", and any other value opens the user's profile.
     */
    private int chatType = 21;
    private View anchorView;
    private int position;

    public FriendIndexAdapter(Context context, ArrayList<FanFavItem> list) {
        super(context, list);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_msg_friend_head, parent, false);
        return view;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
        return view;
    }

    /**
     * Section key for a position: the lower-cased first character of the nickname's pinyin. If
     * toPinYin returns "wang", the key is "w". A null item returns "--".
     */
    @Override
    public String getHeaderString(int position) {
        FanFavItem item = (FanFavItem) getItem(position);
        if (item == null) {
            return "--";
        }
        User user = item.getUser();
        // A null user, a null nickname or an empty pinyin string throws here; the catch turns each
        // of those into the "--" key instead of crashing the bind.
        try {
            String pinyin = PinYinUtil.toPinYin(user.nickname);
            return pinyin.substring(0, 1).toLowerCase();
        } catch (Exception e) {
        }
        return "--";
    }

    @Override
    protected FriendGroupHolder createGroupHolder(ViewGroup parent, View view, int itemType) {
        return new FriendGroupHolder(view);
    }

    @Override
    protected FriendViewHolder createViewHolder(ViewGroup parent, View view, int itemType) {
        return new FriendViewHolder(view);
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Each holder view is null-checked because the row layout may not contain it, so only the
     * views that are present get filled.
     */
    @Override
    protected void afterBindViewHolder(FriendViewHolder holder, int position) {
        FanFavItem item = (FanFavItem) getItem(position);
        if (item != null) {
            User u = item.getUser();
            UserClickListener userClickListener = new UserClickListener(u);
            if (holder.nicknameView != null) {
                holder.nicknameView.setText(u.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(u.id, u.update_avatar_time));
                holder.avatarView.setGuiZuLevel(u.guizhu);
                holder.avatarView.setVipInfo(u.vip_util, u.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(u.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(u.rank_id);
            }
            if (holder.followView != null) {
                holder.followView.setData(u.isFollow());
                holder.followView.setOnClickListener(userClickListener);
            }
            if (holder.summaryView != null) {
                holder.summaryView.setSummary(u.summary);
            }
            // The whole row and the follow button share one listener, so both follow the same
            // chatType routing.
            holder.itemView.setOnClickListener(userClickListener);
            holder.itemView.setOnLongClickListener(new UserLongClickListener(u));
        } else {
            // A null item gets no user data; only its width changes, to the anchor view's width
            // or, with no anchor set, the full screen width.
            if (anchorView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = anchorView.getWidth();
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(FriendGroupHolder holder, int position) {
        // Upper-cases the key from getHeaderString, so "w" shows as "W" and "--" stays "--".
        holder.titleView.setText(getHeaderString(position).toUpperCase());
    }

    /**
     * userId is set on every call, before the dialog is shown, so requestFriendAction always acts
     * on the user most recently long-pressed. The dialog and its listener are created once and
     * then reused.
     */
    private void showMessageDialog(User u) {
        userId = u.id;
        if (messageDialog == null) {
            messageDialog = new MessageDialog(activity);
            messageDialog.setListener(new MessageSendListener(this));
        }
        messageDialog.show();
    }

    private class UserLongClickListener implements View.OnLongClickListener {
        private User user;

        public UserLongClickListener(User user) {
            this.user = user;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false, so the long press is reported as not consumed.
            if (this.user != null) {
                showMessageDialog(user);
            }
            return false;
        }
    }

    /**
     * Unfollows the userId stored by showMessageDialog, so it must run after a long press. The
     * helper is created lazily from the activity's Application, and the activity must be a
     * BaseActivity or the cast throws.
     */
    final void requestFriendAction() {
        if (followManager == null) {
            followManager = new UserActionHelper(activity.getApplication());
        }
        followManager.unfollowUser((BaseActivity) activity, userId);
    }

    private class UserClickListener implements View.OnClickListener {
        private User user;

        public UserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // Routing depends only on chatType, not on which view was clicked. Both chat routes
            // pass the user's id and nickname as "USERID" and "NICKNAME".
            int id = v.getId();

            if (chatType == 19) {//直播间中发消息
                Intent intent = new Intent();
                intent.putExtra("USERID", user.id);
                intent.putExtra("NICKNAME", user.nickname);
                ActivityRouter.of("ROOMCHATACTIVITY").start(activity, intent);
                return;
            }
            if (chatType == 21) {//客户端聊天
                Intent intent = new Intent();
                intent.putExtra("USERID", user.id);
                intent.putExtra("NICKNAME", user.nickname);
                ActivityRouter.of("CHATACTIVITY").start(activity, intent);
                return;
            }
            LiveListLoader.openUserInfo(activity, user);
        }
    }
}
