/*
 * Lays out DynamicItem rows as fixed-width grid cells and treats null rows as a loading footer.
 * getItemViewType picks the layout by nullness, and afterBindViewHolder either fires the load-more
 * callback for the footer or fills a cell. The setters supply the span count, list view, activity
 * and listener before binding. The loadMoreTriggered flag is shared with the caller: the adapter
 * sets it when it asks for a page, and the caller clears it to allow the next request.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * Dynamics as a grid of covers with their like counts. A null item is the loading footer, which
 * asks the listener for the next page once until setLoadMoreTriggered(false). A tap opens the
 * dynamic.
 */
public class DynamicGridAdapter extends BaseRecyclerAdapter<DynamicViewHolder, DynamicItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Cell width is the list width divided by this, so with the default 2 each cell is half the
     * list.
     */
    private int spanCount = 2;
    private int listType;
    private boolean loading;
    private boolean loadMoreTriggered;
    private LoadMoreListener loadMoreListener;
    private Activity activity;
    private DynamicActionManager actionManager;
    private MyRecyclerView recyclerView;

    public DynamicGridAdapter(Context context, ArrayList<DynamicItem> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the footer; DynamicSpanSizeLookup makes the same null test to give it
        // the whole row.
        return getItem(position) == null ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_gridvideo_near, parent, false);
    }

    @Override
    protected DynamicViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new DynamicViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(DynamicViewHolder holder, int position) {
        DynamicItem item = getItem(position);
        if (item == null) {
            // The footer can be bound many times while it stays on screen or is scrolled back to;
            // the flag limits that to one request until setLoadMoreTriggered(false).
            if (!loadMoreTriggered) {
                loadMoreTriggered = true;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
            return;
        }
        // Uses the list's measured width, or the screen width before the list is set or laid out
        // (width 0). Example: 1080 px over 2 spans gives 540; integer division drops any remainder
        // pixel.
        int width = (recyclerView != null && recyclerView.getWidth() > 0 ? recyclerView.getWidth() : DisplayUtil.getDisplayMetrics(getContext()).widthPixels) / spanCount;
        // The width is set again on every bind, so a recycled holder picks up a changed span
        // count.
        holder.itemView.getLayoutParams().width = width;
        if (holder.coverView != null) {
            String cover = item.getVideoCover();
            // A post without a video cover falls back to its first picture.
            if (cover == null && item.imgs != null && !item.imgs.isEmpty()) {
                cover = item.imgs.get(0);
            }
            ImageLoader.loadImage(getContext(), holder.coverView, ApiConfig.getImageUrl(cover));
        }
        if (holder.likeNumView != null) {
            holder.likeNumView.setText(item.like_num);
        }
        if (holder.contentView != null) {
            holder.contentView.setText(item.content);
        }
        // The author's levels, role and live state, and the city row only with a city, as DynamicAdapter shows them.
        if (holder.cityView != null) {
            // Both visibilities are set on every bind because a recycled holder may still show the
            // previous item's city row.
            holder.cityLayout.setVisibility(item.city == null || item.city.isEmpty() ? View.GONE : View.VISIBLE);
            holder.cityView.setText(item.city);
        }
        if (item.user != null) {
            if (holder.rankLevelView != null) {
                holder.rankLevelView.setLevel(item.user.rank_id);
            }
            if (holder.roleView != null) {
                holder.roleView.setRole(item.user.user_role);
            }
            if (holder.anchorLevelView != null) {
                holder.anchorLevelView.setLevel(item.user.anchor_rank_id);
            }
        }
        if (holder.livingGifView != null) {
            holder.livingGifView.setIsLiving(item.isLivingStatus());
        }
        // The listener is replaced on each bind so it captures this row's item; the activity comes
        // from setActivity.
        holder.itemView.setOnClickListener(v -> DynamicActionManager.openDynamicDetail(activity, item));
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setActionManager(DynamicActionManager actionManager) {
        this.actionManager = actionManager;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Pass false once a requested page has been handled, otherwise the footer never asks again.
     */
    public void setLoadMoreTriggered(boolean loadMoreTriggered) {
        this.loadMoreTriggered = loadMoreTriggered;
    }
}
