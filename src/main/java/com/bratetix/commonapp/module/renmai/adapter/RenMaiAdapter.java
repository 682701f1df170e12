/*
 * Adapts RenMaiItem rows for a RecyclerView: the row layout is chosen from the item's isCompany
 * flag and the listType set by the owner, binding fills whichever views that layout has, and one
 * click listener per row dispatches by view id. Search results carry their own user fields while
 * other items wrap a User, so every bound value and follow action is read from one or the other
 * according to isSearchItem. Clicks either post EventBus events (selection toggles, removal,
 * add-user prompts) or open screens through ActivityRouter; those screens need setActivity to have
 * been called, and follow taps also need that activity to be a BaseActivity.
 */
package com.bratetix.commonapp.module.renmai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.renmai.event.GoAddUserEvent;
import com.bratetix.commonapp.module.renmai.event.RemoveUserEvent;
import com.bratetix.commonapp.module.renmai.event.RenMaiItem;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RenMaiAdapter extends BaseRecyclerAdapter<RenMaiViewHolder, RenMaiItem> {


    /**
     * Used to start screens and, through getApplication, to build the follow helper; stays null
     * until setActivity is called.
     */
    private Activity activity;
    private View emptyView;
    /**
     * Picks among row layouts in createItemView and decides isMaker and the add-user behaviour on
     * click; set it before rows are created, because createItemView only runs for new holders.
     */
    private int listType = 30;
    private boolean selectMode = false;
    /**
     * Created on the first follow tap and reused afterwards.
     */
    private UserActionHelper userFollowHelper;

    public RenMaiAdapter(Context context, ArrayList<RenMaiItem> list) {
        super(context, list);


    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // View type 0 (company items) picks a layout by listType: 30, 14 and 89 share one, 83 and
        // 96 each have their own, and any other value falls back to the company layout. Type 1
        // uses the add-maker layout for 86 and the add-company layout otherwise.
        View view = null;
        switch (viewType) {
            case 0:
                if (listType == 30
                        || listType == 14
                        || listType == 89
                ) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_rmk_follow_list, parent, false);
                } else if (listType == 83) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_rmk_search_list, parent, false);  //搜索人脉
                } else if (listType == 96) { // 收藏公司
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_fav_company_list, parent, false);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_rmk_company_list, parent, false);
                }
                break;
            case 1:
                if (listType == 86) {// 添加联系人
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_maker_plus_list, parent, false);
                } else {// 公司
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_company_plus_list, parent, false);
                }
                break;
        }
        return view;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    @Override
    public int getItemViewType(int position) {
        // Company items map to type 0 and all others to type 1, the only two types createItemView
        // inflates for.
        RenMaiItem item = getItem(position);
        if (item.isCompany) {

            return 0;
        } else {

            return 1;
        }
    }

    @Override
    protected RenMaiViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new RenMaiViewHolder(view);
    }


    public void setListType(int p) {
        listType = p;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }


    @Override
    protected void afterBindViewHolder(final RenMaiViewHolder holder, int position) {

        // A new listener is made on every bind, holding this item and the bind-time position; the
        // click handler passes that position to notifyItemChanged and to the follow helper.
        final RenMaiItem item = getItem(position);
        final RenMaiClickListener listener = new RenMaiClickListener(item, position);

        User user = null;

        // Search items hold the user fields directly, so user stays null for them, and every
        // branch below checks isSearchItem before touching user.
        if (item.isSearchItem) {
        } else {
            user = item.getUser();
        }

        holder.itemView.setOnClickListener(listener); //item 全部

        // Each view is optional because the layouts differ; the holder field is null when the
        // inflated layout lacks that id.
        if (holder.addView != null) {
            // The selected state drives the add icon's look; an iv_add click flips it and then
            // rebinds this row.
            holder.addView.setSelected(item.selected);
            holder.addView.setOnClickListener(listener);
        }
        if (holder.avatarView != null) {
            if (item.isSearchItem) {
                ImageLoader.loadImage(getContext(), holder.avatarView, ApiConfig.getAvatarUrl(item.id, item.update_avatar_time));
            } else {
                ImageLoader.loadImage(getContext(), holder.avatarView, ApiConfig.getAvatarUrl(user.id, user.update_avatar_time));
            }
            holder.avatarView.setOnClickListener(listener); //头像
        }

        if (holder.nickView != null) {
            if (item.isSearchItem) {
                holder.nickView.setText(item.nickname);
            } else {
                holder.nickView.setText(user.nickname);
            }
        }
        if (holder.descView != null) {
            if (item.isSearchItem) {
                // Empty values clear the view's text, so a recycled row does not keep the
                // previous row's value.
                if (!StringUtil.isEmptyOrNull(item.summary)) {
                    holder.descView.setText(item.summary);
                } else {
                    holder.descView.setText("");
                }
            } else {
                if (!StringUtil.isEmptyOrNull(user.summary)) {
                    holder.descView.setText(user.summary);
                } else {
                    holder.descView.setText("");
                }
            }
        }
        if (holder.workNumView != null) {
            if (item.isSearchItem) {
                if (!StringUtil.isEmptyOrNull(item.work_num)) {
                    holder.workNumView.setText(item.work_num);
                } else {
                    holder.workNumView.setText("");
                }
            } else {
                if (!StringUtil.isEmptyOrNull(user.work_num)) {
                    holder.workNumView.setText(user.work_num);
                } else {
                    holder.workNumView.setText("");
                }
            }
        }
        if (holder.fansNumView != null) {
            if (item.isSearchItem) {
                if (!StringUtil.isEmptyOrNull(item.fans_num)) {
                    holder.fansNumView.setText(item.fans_num);
                } else {
                    holder.fansNumView.setText("");
                }
            } else {
                if (!StringUtil.isEmptyOrNull(user.fans_num)) {
                    holder.fansNumView.setText(user.fans_num);
                } else {
                    holder.fansNumView.setText("");
                }
            }
        }
        if (holder.followNumView != null) {
            if (item.isSearchItem) {
                if (!StringUtil.isEmptyOrNull(item.follow_num)) {
                    holder.followNumView.setText(item.follow_num);
                } else {
                    holder.followNumView.setText("");
                }
            } else {
                if (!StringUtil.isEmptyOrNull(user.follow_num)) {
                    holder.followNumView.setText(user.follow_num);
                } else {
                    holder.followNumView.setText("");
                }
            }
        }
        if (holder.locationView != null) {
            if (item.isSearchItem) {
                if (!StringUtil.isEmptyOrNull(item.hometown_city)) {
                    holder.locationView.setText(item.hometown_city);
                } else {
                    holder.locationView.setText("");
                }
            } else {
                if (!StringUtil.isEmptyOrNull(user.hometown_city)) {
                    holder.locationView.setText(user.hometown_city);
                } else {
                    holder.locationView.setText("");
                }
            }
        }
        if (holder.jobView != null) {
            if (item.isSearchItem) {
                if (!StringUtil.isEmptyOrNull(item.job)) {
                    holder.jobView.setText(item.job);
                } else {
                    holder.jobView.setText("");
                }
            } else {
                if (!StringUtil.isEmptyOrNull(user.job)) {
                    holder.jobView.setText(user.job);
                } else {
                    holder.jobView.setText("");
                }
            }
        }

        // The label follows item.selected: the remove text when selected, the add text otherwise.
        if (holder.removeTextView != null) {
            if (item.selected) {
                holder.removeTextView.setText("移除");
            } else {
                holder.removeTextView.setText("添加");
            }
            holder.removeTextView.setOnClickListener(listener);
        }
        if (holder.removeView != null) {
            holder.removeView.setOnClickListener(listener);
        }

        // setData shows the follow state, then follow_to_msg is copied back from the view so a
        // later click can choose between opening a chat and unfollowing.
        if (holder.followView != null) {
            if (item.isSearchItem) {
                holder.followView.setData(item.isFollow());
                item.follow_to_msg = holder.followView.isFollowToMsg();//是否跳到聊天
                holder.followView.setOnClickListener(listener);

            } else {
                holder.followView.setData(user.isFollow());
                user.follow_to_msg = holder.followView.isFollowToMsg();//是否跳到聊天
                holder.followView.setOnClickListener(listener);

            }


        }

        if (holder.msgView != null) {
            holder.msgView.setOnClickListener(listener);
        }


    }

    /**
     * Shared by all clickable views of one row. onClick tells them apart by view id; clicks on
     * views with other ids, such as the row root unless it carries one of these ids, go to
     * default.
     */
    private class RenMaiClickListener implements View.OnClickListener {

        private RenMaiItem item;
        private int position;

        public RenMaiClickListener(RenMaiItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_icon:// 头像
                    Intent intent = new Intent();
                    intent.putExtra("USERID", item.getId());
                    ActivityRouter.of("USERINFOACTIVITY").start(RenMaiAdapter.this.activity, intent);
                    break;
                case R.id.iv_status:     // 关注、进聊天
                    // Search items follow by their own id and flags; other items use their wrapped
                    // User, so the two paths read is_follow and follow_to_msg from different
                    // objects.
                    if (item.isSearchItem) {
                        followItem(item, position);
                    } else {
                        followUser(item.getUser(), position);
                    }

                    break;
                case R.id.iv_msg:  // 发私信
                    openChat(item.getUser());
                    break;
                case R.id.iv_remove:    // 移除
                    // Removal is left to whoever subscribes to RemoveUserEvent; the adapter does
                    // not change its list here.
                    RemoveUserEvent remove = new RemoveUserEvent();
                    remove.item = item;
                    EventBus.getDefault().post(remove);
                    break;
                case R.id.iv_add:
                {
                    // Toggles selection, rebinds the row so the add icon reflects it, and marks
                    // the item as a maker only for list types 87 and 86 before posting the item
                    // itself as the event, so subscribers see the updated selected flag.
                    if (item.selected) { //选中状态
                        item.selected = false; //重置状态 可选可取消
                    } else {
                        item.selected = true;
                    }
                    RenMaiAdapter.this.notifyItemChanged(position);

                    if (RenMaiAdapter.this.listType == 87
                            || RenMaiAdapter.this.listType == 86
                    ) {
                        item.isMaker = true;
                    } else {
                        item.isMaker = false;
                    }
                    EventBus.getDefault().post(item);
                    break;
                }
                case R.id.tv_remove:
                {
                    // Same toggle and post as iv_add, except that the row is redrawn, and its
                    // label updated, only for list type 87; for other types the label changes when
                    // the row is next bound.
                    if (item.selected) { //选中状态
                        item.selected = false; //重置状态 可选可取消
                    } else {
                        item.selected = true;
                    }
                    if (RenMaiAdapter.this.listType == 87) {
                        RenMaiAdapter.this.notifyItemChanged(position);
                    }
                    if (RenMaiAdapter.this.listType == 87
                            || RenMaiAdapter.this.listType == 86
                    ) {
                        item.isMaker = true;
                    } else {
                        item.isMaker = false;
                    }
                    EventBus.getDefault().post(item);
                    break;
                }
                default:
                    // Only non-company items in list type 86 react, by posting GoAddUserEvent;
                    // otherwise an unmatched click does nothing.
                    if (!item.isCompany && RenMaiAdapter.this.listType == 86) {
                        EventBus.getDefault().post(new GoAddUserEvent());
                    }
                    break;
            }

        }
    }

    /**
     * A user with is_follow "1" is opened in chat when follow_to_msg was set during binding, and
     * unfollowed otherwise; any other value, including null, triggers a follow. The activity must
     * be a BaseActivity or the cast throws ClassCastException.
     */
    private void followUser(User user, int position) {

        String next = user.is_follow;
        String useriid = user.id;

        if (userFollowHelper == null) {
            userFollowHelper = new UserActionHelper(activity.getApplication());
        }
        if ("1".equals(next)) {
            if (user.follow_to_msg) {
                Intent intent = new Intent();
                intent.putExtra("USERID", useriid);
                intent.putExtra("NICKNAME", user.nickname);
                ActivityRouter.of("CHATACTIVITY").start(activity, intent);
            } else {
                userFollowHelper.unfollowUserWithResult((BaseActivity) activity, useriid, position);//取消
            }
        } else {
            userFollowHelper.followUserWithResult((BaseActivity) activity, useriid, position);//关注
        }
    }


    /**
     * Same decision as followUser, taken from the search item's own is_follow, follow_to_msg, id
     * and nickname.
     */
    private void followItem(RenMaiItem item, int position) {
        String next = item.is_follow;
        String userid = item.id;
        if (userFollowHelper == null) {
            userFollowHelper = new UserActionHelper(activity.getApplication());
        }
        if ("1".equals(next)) {
            if (item.follow_to_msg) {
                Intent intent = new Intent();
                intent.putExtra("USERID", userid);
                intent.putExtra("NICKNAME", item.nickname);
                ActivityRouter.of("CHATACTIVITY").start(activity, intent);
            } else {
                userFollowHelper.unfollowUserWithResult((BaseActivity) activity, userid, position);//取消
            }
        } else {
            userFollowHelper.followUserWithResult((BaseActivity) activity, userid, position);//关注
        }
    }

    /**
     * Compares the user's id with the id held in UserCache; when they match, it shows the
     * private_self_tip toast and returns without opening a chat. user.id must be non-null for the
     * equals call.
     */
    private void openChat(User user) {
        if (user.id.equals(UserCache.getInstance().getCache().userid)) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.private_self_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", user.id);
        intent.putExtra("NICKNAME", user.nickname);
        ActivityRouter.of("CHATACTIVITY").start(activity, intent);
    }
}
