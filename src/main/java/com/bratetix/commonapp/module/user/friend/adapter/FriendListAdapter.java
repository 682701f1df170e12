/*
 * Binds a flat, paged list of users whose row layout and tap behaviour both depend on listType. A
 * null entry in the data acts as the loading footer. getItemViewType gives it TYPE_FOOTER, and
 * binding it calls loadMoreListener at most once until setLoadMoreRequested(false) re-arms the
 * call. User rows show profile details, a living badge or a follow button, up to three wall images
 * and an invite check mark. Follow clicks go through handleFollowClick to UserActionHelper or to
 * chat. Other clicks open a chat screen or the profile, or they toggle the invite flag.
 * setActivity must be called before any click, since every route and the follow helper use it.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.helper.user.holder.FriendViewHolder;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class FriendListAdapter extends BaseRecyclerAdapter<FriendViewHolder, FanFavItem> {

    /**
     * View types handed from getItemViewType to createItemView: 0 for the null footer entry and 1
     * for a user row.
     */
    private static final int TYPE_FOOTER = 0;  //说明是带有Footer的
    private static final int TYPE_ITEM = 1;  //说明是带有Item的

    private Activity activity;
    private UserActionHelper followManager;
    private LoadMoreListener loadMoreListener;
    /**
     * Starts at 5, which matches no branch, so the list uses item_userlist_sumary rows and taps
     * open the user's profile.
     */
    private int listType = 5;
    /**
     * Guard that stops repeated onLoadMore calls while the footer is rebound. The adapter sets it
     * to true; the caller must reset it through setLoadMoreRequested(false) before another page
     * can be requested.
     */
    private boolean loadMoreRequested = false;
    private View anchorView;
    private int position;

    public FriendListAdapter(Context context, ArrayList<FanFavItem> list) {
        super(context, list);
    }

    /**
     * Picks the row layout by listType. 19, 21, 22 and 23 share the message-friend row, 14 and 30
     * share the fan row, 40 and 102 each have their own layout, and every other value gets the
     * summary row.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
            return view;
        }
        if (viewType == TYPE_ITEM) {
            if (listType == 19) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
                return view;
            } else if (listType == 21) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
                return view;
            } else if (listType == 23) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
                return view;
            } else if (listType == 22) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
                return view;
            } else if (listType == 40) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_attention_rest, parent, false);
                return view;
            } else if (listType == 14) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_fan_fav, parent, false);
                return view;
            } else if (listType == 30) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_fan_fav, parent, false);
                return view;
            } else if (listType == 102) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_meeting_invite_user_list, parent, false);
                return view;
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
                return view;
            }
        }
        // Only reached for a viewType other than 0 or 1, which this adapter's getItemViewType
        // never returns.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        FanFavItem item = (FanFavItem) getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    protected FriendViewHolder createViewHolder(ViewGroup parent, View view, int itemType) {
        return new FriendViewHolder(view);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreRequested(boolean loadMoreRequested) {
        this.loadMoreRequested = loadMoreRequested;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Each holder view is null-checked because the layouts chosen in createItemView differ, so
     * each row fills only the views its layout has.
     */
    @Override
    protected void afterBindViewHolder(FriendViewHolder holder, int position) {
        FanFavItem item = (FanFavItem) getItem(position);
        if (item != null) {
            User u = item.getUser();
            // The listener keeps the item, user and position from this bind; a later invite toggle
            // uses that stored position.
            ItemClickListener itemClickListener = new ItemClickListener(item, u, position);
            if (holder.nicknameView != null) {
                holder.nicknameView.setText(u.nickname);
            }
            if (holder.infoView != null) {
                // Gives four fields, with "-" for any that are empty, for example "180", "", "25"
                // and null give "180/-/25/-".
                String info = buildUserInfo(u.shengao, u.tizhong, u.age, u.role);
                holder.infoView.setText(info);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(u.id, u.update_avatar_time));
                holder.avatarView.setGuiZuLevel(u.guizhu);
                holder.avatarView.setVipInfo(u.vip_util, u.viplevel);
                holder.avatarView.setLivingIcon(u.isLiving());
            }

            if (holder.genderView != null) {
                holder.genderView.setGender(u.gender);
            }


            if (holder.genderAgeView != null) {
                holder.genderAgeView.setGender(u.getGender());
                holder.genderAgeView.setAge(u.getAge());
            }

            if (holder.levelView != null) {
                holder.levelView.setLevel(u.rank_id);
            }
            if (holder.genderAgeView != null) {
                holder.genderAgeView.setGender(u.gender);
                holder.genderAgeView.setAge(u.age);
            }
            if (holder.anchorLevelView != null) {
                holder.anchorLevelView.setLevel(u.anchor_rank_id);
            }
            // A living user shows the living badge and hides the follow button, but only when the
            // layout has a badge; otherwise the follow button is shown as usual.
            if (u.isLiving()) {
                if (holder.livingView != null) {
                    holder.livingView.setVisibility(View.VISIBLE);
                    if (holder.followView != null) {
                        holder.followView.setVisibility(View.GONE);
                    }
                } else if (holder.followView != null) {
                    holder.followView.setVisibility(View.VISIBLE);
                    holder.followView.setData(u.isFollow());
                    // Copies the button's follow-to-message state onto the user, because
                    // handleFollowClick reads it later to choose between opening chat and
                    // unfollowing.
                    u.follow_to_msg = holder.followView.isFollowToMsg();
                    holder.followView.setOnClickListener(itemClickListener);
                }
            } else {
                if (holder.livingView != null) {
                    holder.livingView.setVisibility(View.GONE);
                }
                if (holder.followView != null) {
                    holder.followView.setVisibility(View.VISIBLE);
                    holder.followView.setData(u.isFollow());
                    u.follow_to_msg = holder.followView.isFollowToMsg();
                    holder.followView.setOnClickListener(itemClickListener);
                }
            }
            if (holder.summaryView != null) {
                holder.summaryView.setSummary(u.summary);
            }

            if ((holder.fanSourceView != null)) {
                holder.fanSourceView.setSummaryAndSource(u.summary, item.source);
            }
            if (holder.tagView != null) {
                holder.tagView.setYingXiang(u.yinxiang);
            }
            // Each wall slot is filled only when the list has that many entries and the URL is
            // non-empty. Otherwise the slot shows the placeholder.
            if (holder.wallImage1 != null) {
                // Placeholders go in first, so a recycled row doesn't keep the previous user's
                // wall images; the loads below then replace whichever slots have a URL.
                ImageLoader.loadDrawable(this, holder.wallImage1, R.drawable.res_placeholder);
            }
            if (holder.wallImage2 != null) {
                ImageLoader.loadDrawable(this, holder.wallImage2, R.drawable.res_placeholder);
            }
            if (holder.wallImage3 != null) {
                ImageLoader.loadDrawable(this, holder.wallImage3, R.drawable.res_placeholder);
            }
            if (holder.wallImage1 != null && !ListUtil.isEmptyOrNull(u.apply_wall) && u.apply_wall.size() >= 1) {
                String url1 = u.apply_wall.get(0);
                if (!StringUtil.isEmptyOrNull(url1)) {
                    ImageLoader.loadImage(this, holder.wallImage1, url1);
                }
            }
            if (holder.wallImage2 != null && !ListUtil.isEmptyOrNull(u.apply_wall) && u.apply_wall.size() >= 2) {
                String url2 = u.apply_wall.get(1);
                if (!StringUtil.isEmptyOrNull(url2)) {
                    ImageLoader.loadImage(this, holder.wallImage2, url2);
                }
            }
            if (holder.wallImage3 != null && !ListUtil.isEmptyOrNull(u.apply_wall) && u.apply_wall.size() >= 3) {
                String url3 = u.apply_wall.get(2);
                if (!StringUtil.isEmptyOrNull(url3)) {
                    ImageLoader.loadImage(this, holder.wallImage3, url3);
                }
            }
            // A null or empty count or job is shown as "--".
            if (holder.fansNumView != null) {
                if (!StringUtil.isEmptyOrNull(u.fans_num)) {
                    holder.fansNumView.setText(u.fans_num);
                } else {
                    holder.fansNumView.setText("--");
                }
            }
            if (holder.jobView != null) {
                if (!StringUtil.isEmptyOrNull(u.job)) {
                    holder.jobView.setText(u.job);
                } else {
                    holder.jobView.setText("--");
                }
            }
            if (holder.checkView != null) {
                // Shows item.isInvited, which a tap flips when listType is 102.
                holder.checkView.setSelected(item.isInvited);
            }
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            // Footer row: it is stretched to the anchor view's width or, with no anchor set, to
            // the full screen width.
            if (anchorView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = anchorView.getWidth();
            }
            // Binding the footer means the list has scrolled to its end. The next page is
            // requested once here, and the flag blocks further requests until the caller resets
            // it.
            if (!loadMoreRequested) {
                loadMoreRequested = true;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * A single listener serves both the row and its follow button, and the clicked view's id
     * decides which path runs.
     */
    private class ItemClickListener implements View.OnClickListener {

        private User user;
        private FanFavItem item;
        private int position;

        public ItemClickListener(FanFavItem item, User user, int position) {
            this.item = item;
            this.user = user;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A click on the view with id iv_status goes to follow handling; any other click, such
            // as on the whole row, is routed by listType.
            if (id == R.id.iv_status) {
                handleFollowClick(user, position);
            } else {
                if (listType == 21 || listType == 22) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", user.id);
                    intent.putExtra("NICKNAME", user.nickname);
                    ActivityRouter.of("CHATACTIVITY").start(activity, intent);
                } else if (listType == 19 || listType == 23) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", user.id);
                    intent.putExtra("NICKNAME", user.nickname);
                    ActivityRouter.of("ROOMCHATACTIVITY").start(activity, intent);
                } else if (listType == 102) {
                    // Flips the invite flag, then rebinds only this row so checkView shows the new
                    // state.
                    item.isInvited = !item.isInvited;
                    notifyItemChanged(position);
                } else {
                    LiveListLoader.openUserInfo(activity, user);
                }
            }
        }
    }


    /**
     * The follow helper is created lazily from the activity's Application. The activity must be a
     * BaseActivity or the casts below throw.
     */
    private void handleFollowClick(User user, int position) {
        String status = user.is_follow;
        String id = user.id;
        if (followManager == null) {
            followManager = new UserActionHelper(activity.getApplication());
        }
        // Only the exact string "1" counts as already followed, so a null or any other value
        // starts a follow. If the user is followed and follow_to_msg is set, chat opens; otherwise
        // the user is unfollowed. Both helper calls also receive the row position.
        if ("1".equals(status)) {
            if (user.follow_to_msg) {
                Intent intent = new Intent();
                intent.putExtra("USERID", id);
                intent.putExtra("NICKNAME", user.nickname);
                ActivityRouter.of("CHATACTIVITY").start(activity, intent);
            } else {
                followManager.unfollowUserWithResult((BaseActivity) activity, id, position);
            }
        } else {
            followManager.followUserWithResult((BaseActivity) activity, id, position);
        }
    }

    /**
     * Joins height, weight, age and role with "/" in that fixed order. TextUtils.isEmpty treats
     * null and "" alike, and each empty field becomes "-", so the result always has four fields.
     */
    private String buildUserInfo(String shengao, String tizhong, String age, String role) {
        String info = "";
        if (!TextUtils.isEmpty(shengao)) {
            info += shengao + "/";
        } else {
            info += "-" + "/";
        }
        if (!TextUtils.isEmpty(tizhong)) {
            info += tizhong + "/";
        } else {
            info += "-" + "/";
        }
        if (!TextUtils.isEmpty(age)) {
            info += age + "/";
        } else {
            info += "-" + "/";
        }

        if (!TextUtils.isEmpty(role)) {
            info += role;
        } else {
            info += "-";
        }

        return info;
    }
}
