/*
 * Binds a guard ranking list that mixes a header row, highlighted top entries, plain entries and a
 * loading footer, each with its own layout. getItemViewType picks the layout from the item: null
 * is the footer, isHead is the header, type 3 is a plain entry, and every other type is a top
 * entry. afterBindViewHolder fills whichever views the chosen layout contains and skips any the
 * holder found missing. It then styles the rank badge for types 0 to 2 and the photo wall for type
 * 3. The footer branch calls the load-more listener once until setEndNotified(false) re-arms it,
 * and taps on non-header rows report the user id to the click listener.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.shop.activity.shouhu.pojo.GuardItemInfo;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

import java.util.ArrayList;

import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

public class GuardListAdapter extends BaseRecyclerAdapter<GuardViewHolder, GuardItemInfo> {
    private int spanCount = 5;
    private int itemHeight;
    private int itemWidth;
    private OnlineUserListener userClickListener;


    public GuardListAdapter(Context context, ArrayList<GuardItemInfo> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        // Each view type has its own layout, and TYPE_TOP is the fallback, so any unexpected type
        // value also gets the top layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        }
        if (viewType == TYPE_HEAD) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_guard_list_head, viewGroup, false);
        }
        if (viewType == TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_guard_user_list_normal, viewGroup, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_guard_user_list_top, viewGroup, false);
    }

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HEAD = 2;
    private static final int TYPE_TOP = 3;

    @Override
    public int getItemViewType(int position) {
        GuardItemInfo item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        // isHead is checked before type, so a header row uses the header layout whatever its type
        // value is.
        if (item.isHead) {// 列表头部
            return TYPE_HEAD;
        }
        // Types 0, 1 and 2, and any other value besides 3, fall through to TYPE_TOP.
        if (item.type == 3) {// 普通
            return TYPE_NORMAL;
        }
        return TYPE_TOP;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    protected GuardViewHolder createViewHolder(ViewGroup viewGroup, View convertView, int viewType) {
        return new GuardViewHolder(convertView);
    }

    private Activity activity;
    private LoadMoreListener endListener;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private View parentView;

    /**
     * Pass false once a page has loaded so the next footer bind can fire onLoadMore again.
     */
    public void setEndNotified(boolean endNotified) {
        this.endNotified = endNotified;
    }

    public void setEndListener(LoadMoreListener endListener) {
        this.endListener = endListener;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    private boolean endNotified = false;// 是否已经通知过了

    @Override
    protected void afterBindViewHolder(GuardViewHolder viewHolder, int position) {
        GuardItemInfo item = getItem(position);
        RoomUser roomUser = item == null ? null : item.userStyle;
        // A user row is bound only when the item carries userStyle; a non-null item without it
        // takes the footer branch below.
        if (roomUser != null) {
            ItemClickListener itemClickListener = new ItemClickListener(item);
            if (viewHolder.nameView != null) {
                viewHolder.nameView.setText(roomUser.nickname);
            }

            if (viewHolder.avatarView != null) {
                // The avatar URL is built from the user id and the avatar update time, and the
                // noble level and VIP info are applied to the same view.
                viewHolder.avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(roomUser.userid, roomUser.update_avatar_time));
                viewHolder.avatarView.setGuiZuLevel(roomUser.guizhu);
                viewHolder.avatarView.setVipInfo(roomUser.vip_util,roomUser.viplevel);
            }

            if (viewHolder.shouHuImageView != null) {
                viewHolder.shouHuImageView.setShouHu(roomUser);
            }

            if (viewHolder.guardTimeView != null) {
                // The remaining guard days come from getGuardLeftDay and are inserted into a
                // localized format string.
                viewHolder.guardTimeView.setText(String.format(getContext().getResources().getString(R.string.room_mixuserlist_shouhu_shengyu), roomUser.getGuardLeftDay()));
            }
            if (viewHolder.genderView != null) {
                viewHolder.genderView.setGender(roomUser.gender);
            }
            // Types 0, 1 and 2 each get their own status label, background shape and description
            // text; any other type skips this block.
            switch (item.type) {
                case 0:
                    if (viewHolder.statusView != null) {
                        viewHolder.statusView.setText(getContext().getString(R.string.kaishouhu_new2_txt_8));
                        viewHolder.statusView.setBackground(getContext().getDrawable(R.drawable.shape_guard_status_top_1));
                    }
                    if (viewHolder.descMeiliView != null) {
                        viewHolder.descMeiliView.setText(getContext().getString(R.string.kaishouhu_new2_txt_13));
                    }
                    break;
                case 1:
                    if (viewHolder.statusView != null) {
                        viewHolder.statusView.setText(getContext().getString(R.string.kaishouhu_new2_txt_9));
                        viewHolder.statusView.setBackground(getContext().getDrawable(R.drawable.shape_guard_status_top_2));
                    }
                    if (viewHolder.descMeiliView != null) {
                        viewHolder.descMeiliView.setText(getContext().getString(R.string.kaishouhu_new2_txt_14));
                    }
                    break;
                case 2:
                    if (viewHolder.statusView != null) {
                        viewHolder.statusView.setText(getContext().getString(R.string.kaishouhu_new2_txt_10));
                        viewHolder.statusView.setBackground(getContext().getDrawable(R.drawable.shape_guard_status_top_3));
                    }
                    if (viewHolder.descMeiliView != null) {
                        viewHolder.descMeiliView.setText(getContext().getString(R.string.kaishouhu_new2_txt_15));
                    }
                    break;
            }
            if (viewHolder.dayView != null) {
                // The day count uses the item's own guard_time, not a value from userStyle.
                viewHolder.dayView.setText(String.format(getContext().getString(R.string.kaishouhu_new2_txt_12), item.guard_time));
            }
            if (viewHolder.meiliView != null) {
                viewHolder.meiliView.setEWanText(roomUser.sumpoint);
            }
            // The photo wall is filled only for plain entries and shows at most the first three
            // images of apply_wall. Example: a list of two shows walls 1 and 2 and hides wall 3,
            // while an empty or null list hides all three.
            if (item.type == 3) {
                ArrayList<String> wallList = roomUser.apply_wall;
                if (ListUtil.isEmptyOrNull(wallList)) {
                    if (viewHolder.wallView1 != null) {
                        viewHolder.wallView1.setVisibility(View.GONE);
                    }
                    if (viewHolder.wallView2 != null) {
                        viewHolder.wallView2.setVisibility(View.GONE);
                    }
                    if (viewHolder.wallView3 != null) {
                        viewHolder.wallView3.setVisibility(View.GONE);
                    }
                } else {
                    if (viewHolder.wallView1 != null) {
                        viewHolder.wallView1.setVisibility(View.VISIBLE);
                        // Each shown image resolves its stored path through ApiConfig.getImageUrl
                        // before loading.
                        ImageLoader.loadImage(getContext(), viewHolder.wallView1, ApiConfig.getImageUrl(wallList.get(0)));
                    }
                    if (wallList.size() >= 2) {
                        if (viewHolder.wallView2 != null) {
                            viewHolder.wallView2.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(getContext(), viewHolder.wallView2, ApiConfig.getImageUrl(wallList.get(1)));
                        }
                    } else {
                        // With a single image, this hides both the second and third slots; the
                        // size check below then hides the third slot again.
                        if (viewHolder.wallView2 != null) {
                            viewHolder.wallView2.setVisibility(View.GONE);
                        }
                        if (viewHolder.wallView3 != null) {
                            viewHolder.wallView3.setVisibility(View.GONE);
                        }
                    }
                    if (wallList.size() >= 3) {
                        if (viewHolder.wallView3 != null) {
                            viewHolder.wallView3.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(getContext(), viewHolder.wallView3, ApiConfig.getImageUrl(wallList.get(2)));
                        }
                    } else {
                        if (viewHolder.wallView3 != null) {
                            viewHolder.wallView3.setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (viewHolder.followView != null) {
                viewHolder.followView.setData(roomUser.isFollow());
            }
            // Header rows get no click listener, so tapping them reports nothing.
            if (!item.isHead) {
                viewHolder.itemView.setOnClickListener(itemClickListener);
            }
        } else {
            // The footer is sized to the parent's width, or to the screen's width when no parent
            // view was given.
            if (parentView == null) {
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // Only the first footer bind after a reset requests the next page, and the flag is set
            // even if no listener exists.
            if (!endNotified) {
                endNotified = true;
                if (endListener != null) {
                    endListener.onLoadMore();
                }
            }
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private GuardItemInfo item;

        public ItemClickListener(GuardItemInfo item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (userClickListener != null) {
                // userStyle is non-null here because this listener is only attached inside the
                // branch that checked it.
                userClickListener.onUserClick(item.userStyle.userid);
            }
        }
    }

    public void setUserClickListener(OnlineUserListener userClickListener) {
        this.userClickListener = userClickListener;
    }
}
