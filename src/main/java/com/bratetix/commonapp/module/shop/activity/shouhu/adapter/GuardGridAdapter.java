/*
 * Binds guard entries into a grid of cells, each showing a user's nickname, guard badge and guard
 * time, plus a loading footer row. getItemViewType treats a null item as the footer and anything
 * else as a grid cell. afterBindViewHolder then either fills the cell from the item's userStyle
 * or, for the footer, stretches it to full width and fires the load-more callback once. The host
 * must call setSpanCount with a positive value before the first cell binds, since cell height is
 * the available width divided by it. It must also call setEndNotified(false) after each page
 * arrives so the next footer bind can request more.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.shop.activity.shouhu.pojo.GuardItemInfo;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

import java.util.ArrayList;

import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import lib.util.DisplayUtil;

public class GuardGridAdapter extends BaseRecyclerAdapter<GuardViewHolder, GuardItemInfo> {
    /**
     * Number of grid columns; stays zero until setSpanCount runs, and binding a user cell divides
     * by it.
     */
    private int spanCount;
    /**
     * Cell height in pixels, computed on the first user-cell bind and reused for every later cell
     * of this adapter.
     */
    private int itemHeight;
    private OnlineUserListener userClickListener;


    public GuardGridAdapter(Context context, ArrayList<GuardItemInfo> data) {
        super(context, data);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        // The footer gets the shared loading layout, while the item type and any other type get
        // the grid cell layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        }
        if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhulist_grid, viewGroup, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhulist_grid, viewGroup, false);
    }

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        GuardItemInfo item = getItem(position);
        // A null item marks the loading footer position.
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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
    private int pageSize = 25;

    /**
     * Pass false once a page has loaded so the next footer bind may call onLoadMore again.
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
        if (roomUser != null) {
            ItemClickListener itemClickListener = new ItemClickListener(item);
            // Example: a parent 1080 pixels wide with spanCount 4 gives an itemHeight of 270.
            // Without a parent view, the screen width is used instead.
            if (itemHeight == 0) {
                if (parentView == null) {
                    itemHeight = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                } else {
                    itemHeight = parentView.getWidth() / spanCount;
                }
            }
            // The height is written into the cell's existing layout params instead of replacing
            // them.
            viewHolder.itemView.getLayoutParams().height = itemHeight;
            if (viewHolder.nameView != null) {
                viewHolder.nameView.setText(roomUser.nickname);
            }

            if (viewHolder.shouHuImageView != null) {
                viewHolder.shouHuImageView.setShouHu(roomUser);
            }

            if (viewHolder.guardTimeView != null) {
                viewHolder.guardTimeView.setText(roomUser.guard_time);
            }
            viewHolder.itemView.setOnClickListener(itemClickListener);
        } else {
            // The footer is sized to the parent's width, or to the screen's width when no parent
            // view was given.
            if (parentView == null) {
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = parentView.getWidth();
            }
            // Only the first footer bind after a reset requests the next page, and endNotified
            // becomes true even when no listener is set.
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
            // userStyle is non-null here because this listener is only attached in the branch that
            // checked it.
            if (userClickListener != null) {
                userClickListener.onUserClick(item.userStyle.userid);
            }
        }
    }

    public void setUserClickListener(OnlineUserListener userClickListener) {
        this.userClickListener = userClickListener;
    }
}
