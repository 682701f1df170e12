/*
 * Binds TiKuGroupItem entries into cells built from the grid item layout, treating a null entry as
 * a loading footer and an item flagged isNullItem as an inert placeholder. Binding a footer fires
 * LoadMoreListener once, and it does not fire again until the owner calls setLoading(false). Real
 * items load cover and icon images and show title, name and subscribe state. They get one
 * ItemClickListener that either toggles the subscription through TiKuGroupRequester or opens
 * TiKuTagListActivity. Space views around each cell are sized from the attribute layout's width
 * and height.
 */
package com.bratetix.commonapp.module.hot.tiku.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.tiku.TiKuGroupRequester;
import com.bratetix.commonapp.module.hot.tiku.detaillist.TiKuTagListActivity;
import com.bratetix.commonapp.pojo.tiku.TiKuGroupItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class TiKuGroupAdapter extends BaseRecyclerAdapter<TiKuGroupViewHolder, TiKuGroupItem> {

    private Activity activity;
    private LoadMoreListener loadListener;
    /**
     * Set when a footer is bound and load-more fires. While it is set, rebinding the footer does
     * not call onLoadMore again, until setLoading(false) clears it.
     */
    private boolean loading = false;
    private TiKuGroupRequester requestHelper;

    private final static int VIEW_TYPE_FOOTER = 0;
    private final static int VIEW_TYPE_ITEM = 1;
    private View headerView;

    public TiKuGroupAdapter(Context context, ArrayList<TiKuGroupItem> list) {
        super(context, list);
    }

    private int fixedItemCount = 0;

    public void setFixedItemCount(int count) {
        this.fixedItemCount = count;
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any view type other than the footer, including an unknown one, gets the item layout.
        if (viewType == VIEW_TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == VIEW_TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tiku_group_grid, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_tiku_group_grid, parent, false);
    }

    @Override
    public int getItemCount() {
        // A positive fixed count overrides the list length, so entries past it, such as a trailing
        // footer, are never shown.
        if (fixedItemCount > 0) {
            return fixedItemCount;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        TiKuGroupItem item = getItem(position);
        if (item == null) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    protected TiKuGroupViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new TiKuGroupViewHolder(itemView);
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadListener(LoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private int spanCount;

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(TiKuGroupViewHolder holder, int position) {

        TiKuGroupItem item = getItem(position);
        if (item == null) {
            // Stretches the footer to the screen width, or to the header view's width when a
            // header has been set.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!loading) {
                loading = true;
                if (loadListener != null) {
                    loadListener.onLoadMore();
                }
            }
            return;
        }

        // The value -1 means there is no attr layout. Spacing is then skipped and the space views
        // keep their inflated sizes.
        int atrWidth = -1;
        int atrHeight = -1;
        if (holder.attrLayout != null) {
            atrHeight = holder.attrLayout.getAttrs().getHeight();
            atrWidth = holder.attrLayout.getAttrs().getWidth();
        }
        if (atrHeight >= 0) {
            mesureItemSpace(atrWidth, atrHeight, holder.leftSpace, holder.topSpace,
                    holder.rightSpace, holder.bottomSpace,
                    position,
                    spanCount);
        }


        // A placeholder shows only its null background and drops any click listeners that a
        // recycled holder may still carry.
        if (item.isNullItem) {
            if (holder.nullBackground != null) {
                holder.nullBackground.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(null);
            if (holder.subscribeText != null) {
                holder.subscribeText.setOnClickListener(null);
            }
            return;
        }

        ImageLoader.loadImage(getContext(), holder.coverImage, ApiConfig.getImageUrl(item.cover));
        ImageLoader.loadImage(getContext(), holder.iconImage, ApiConfig.getImageUrl(item.icon));
        holder.titleText.setText(item.title);
        holder.nameText.setText(item.name);
        if (holder.subscribeText != null) {
            if (item.hasSubscribe()) {
                holder.subscribeText.setText(getContext().getString(R.string.tiku_subtitle_dyed));
            } else {
                holder.subscribeText.setText(getContext().getString(R.string.tiku_subtitle_dy));
            }
            holder.subscribeText.setSelected(item.hasSubscribe());
            holder.subscribeText.setOnClickListener(new ItemClickListener(item));
        }


        holder.itemView.setOnClickListener(new ItemClickListener(item));
    }

    /**
     * Sizes the space views around a grid cell: half the horizontal gap on each inner side, half
     * the vertical gap above and below, nothing at the list's outer edges.
     */
    private void mesureItemSpace(int width, int height, View left, View top, View right, View bottom, int position, int spanCount) {
        // With spanCount 2, width 20 and height 16, position 0 gets left 0, right 10, top 0 and
        // bottom 8. Position 3 is column 1, so it gets left 10, right 0, top 8 and bottom 8. A
        // spanCount below 1 is treated as a single column.
        int columns = Math.max(spanCount, 1);
        int column = position % columns;
        setSpaceSize(left, column == 0 ? 0 : width / 2, -1);
        setSpaceSize(right, column == columns - 1 ? 0 : width / 2, -1);
        setSpaceSize(top, -1, position < columns ? 0 : height / 2);
        setSpaceSize(bottom, -1, height / 2);
    }

    /**
     * Passing -1 for a dimension leaves it unchanged, and null space views are ignored.
     */
    private void setSpaceSize(View space, int width, int height) {
        if (space == null) {
            return;
        }
        if (width >= 0) {
            space.getLayoutParams().width = width;
        }
        if (height >= 0) {
            space.getLayoutParams().height = height;
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        public TiKuGroupItem item;

        public ItemClickListener(TiKuGroupItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The same listener class serves both the whole cell and the subscribe text, so the
            // clicked view's id decides the action. The subscribe view toggles the subscription;
            // any other view opens the tag list, with the item's id and name as the TAGID and NAME
            // extras.
            int id = v.getId();
            if (id == R.id.tv_subscribe) {
                requestSubscribe(item.hasSubscribe(),item.id);
            } else {
                Intent intent = new Intent(activity, TiKuTagListActivity.class);
                intent.putExtra("TAGID", item.id);
                intent.putExtra("NAME", item.name);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Creates the requester lazily and reuses it afterwards. It passes the inverse of the current
     * state, so a subscribed item is unsubscribed. The activity must be a BaseActivity, and its
     * hash code is set as the request tag on each call.
     */
    private void requestSubscribe(boolean hasSubscribe, String rid) {
        if (requestHelper == null) {
            requestHelper = new TiKuGroupRequester();
        }
        requestHelper.setRequestTag(activity.hashCode());
        requestHelper.requestSubscribe((BaseActivity) activity, !hasSubscribe, rid);
    }
}
