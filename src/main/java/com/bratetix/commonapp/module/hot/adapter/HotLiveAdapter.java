/*
 * Shows live-list entries in a RecyclerView grid. getItemViewType and createItemView use the item
 * and the listType code to pick a layout, and afterBindViewHolder sends each row to a loading
 * footer, bindVideoItem or bindLiveItem. Those binders size the cell's padding from the list width
 * and spanCount, then copy LiveItem and User fields onto whichever views the holder's layout has.
 * itemWidth, itemSpace, extraSpace and columnWidth are computed on the first bind and kept in
 * fields shared by both binders. spanCount must be set before any bind and setActivity before
 * clicks, and setSpanCountAndReset clears the cached sizes. Clicks go to JumpClickListener or
 * ItemClickListener, which open screens chosen by view id and listType.
 */
package com.bratetix.commonapp.module.hot.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.BitmapLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class HotLiveAdapter extends BaseRecyclerAdapter<HotLiveViewHolder, LiveItem> {
    /**
     * View type codes returned by getItemViewType and matched again in createItemView;
     * TYPE_LOADING marks a null entry that is shown as the load-more footer.
     */
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_GAMESHOW_HEAD = 2;
    private static final int TYPE_GAMESHOW_GRID = 3;
    private static final int TYPE_VIDEO = 4;

    private Activity activity;

    /**
     * Number of grid columns; both binders divide by it and take position modulo it, so it must be
     * nonzero before the first bind.
     */
    private int spanCount;
    /**
     * One column's share of the list width, cached after the first bind; zero means it is not
     * computed yet.
     */
    private int itemWidth;
    /**
     * Width left for a cell's content after its horizontal padding, cached after the first bind;
     * bindLiveItem also uses it to derive row heights.
     */
    private int columnWidth;
    /**
     * Spacing from a dimension resource chosen by listType; it stays zero when no branch matches,
     * so the lookup is tried again on each bind.
     */
    private int itemSpace;
    private int extraSpace;

    private int listType = 0;//直播列表类型
    private LoadMoreListener loadMoreCallback;
    /**
     * Keeps the footer from calling the load-more callback more than once until it is set back to
     * false.
     */
    private boolean endReached = false;
    /**
     * Only its width is read; when it is null, or not yet laid out, the screen width is used
     * instead.
     */
    private View listView;
    /**
     * Created lazily on the first like toggle.
     */
    private DynamicActionManager dynamicManager;

    /**
     * When positive, getItemCount reports this value instead of the data size.
     */
    private int fixedItemCount = 0;

    public HotLiveAdapter(Context context, ArrayList<LiveItem> datas) {
        super(context, datas);
    }

    /**
     * Unlike setSpanCountAndReset, this keeps any cached widths and spacing, so it only has full
     * effect before the first bind.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_NORMAL) {
            if (listType == 0) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_grid, parent, false);
            } else if (listType == 61) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_hot_grid, parent, false);
            } else if (listType == 65) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_new_grid, parent, false);
            } else if (listType == 1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_tag_grid, parent, false);
            } else if (listType == 39) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_search_grid, parent, false);
            } else if (listType == 4) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_city_grid, parent, false);
            } else if (listType == 2) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_new_grid, parent, false);
            } else if (listType == 36) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_clan_grid, parent, false);
            } else if (listType == 26) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_grid, parent, false);
            } else if (listType == 29) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_near_grid, parent, false);
            } else if (listType == 72) {
                // Codes 72 and 73 share one layout, and 77, 95 and 103 share the tec grid layout
                // below.
                return LayoutInflater.from(getContext()).inflate(R.layout.item_zhida_home_grid, parent, false);
            } else if (listType == 73) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_zhida_home_grid, parent, false);
            } else if (listType == 77) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_tec_grid, parent, false);
            } else if (listType == 78) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_ming_shi_dian_ping_cate_grid, parent, false);
            } else if (listType == 28) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_anchor_tuijian_grid, parent, false);
            } else if (listType == 95) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_tec_grid, parent, false);
            } else if (listType == 103) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_tec_grid, parent, false);
            }
        } else if (viewType == TYPE_GAMESHOW_HEAD) {
            // Both gameshow types are inflated only for listType 10, which is also the only
            // listType that makes getItemViewType return them.
            if (listType == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list_head, parent, false);
            }
        } else if (viewType == TYPE_GAMESHOW_GRID) {
            if (listType == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_grid, parent, false);
            }
        } else if (viewType == TYPE_VIDEO) {
            if (listType == 29) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_gridvideo_near, parent, false);
            }
        }
        // Fallback for a TYPE_NORMAL listType with no branch of its own and for any view type or
        // listType pair not handled above.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_grid, parent, false);
    }

    /**
     * 设置固定的条目个数
     */
    public void setFixedItemCount(int count) {
        // Any value of zero or less turns the override off again.
        fixedItemCount = count;
    }

    @Override
    public int getItemCount() {
        // A positive fixed count wins whether it is larger or smaller than the number of data
        // entries.
        if (fixedItemCount > 0) {
            return fixedItemCount;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry always becomes the loading footer. listType 10 splits entries into head and
        // grid by native_isHead, listType 29 gives video entries TYPE_VIDEO, and everything else
        // is TYPE_NORMAL.
        LiveItem item = getItem(position);
        if (item == null) {
            return TYPE_LOADING;
        }
        if (listType == 10) {
            if (item.native_isHead) {
                return TYPE_GAMESHOW_HEAD;
            }
            return TYPE_GAMESHOW_GRID;
        } else if (listType == 29 && item.isVideoItem()) {
            return TYPE_VIDEO;
        }
        return TYPE_NORMAL;
    }

    /**
     * createItemView and getItemViewType read this too, so it should be set before rows are
     * created.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected HotLiveViewHolder createViewHolder(ViewGroup parent, View contentView, int type) {
        // Every view type uses the same holder class; views missing from a layout are expected to
        // be null, which is why the binders check each one before using it.
        return new HotLiveViewHolder(contentView);
    }

    /**
     * Binds a video entry. It sizes the cell from the cached itemWidth and itemSpace, fills the
     * cover, counts, text and avatar, and hands both the like icon and the row to one
     * ItemClickListener.
     */
    private void bindVideoItem(LiveItem liveItem, HotLiveViewHolder holder, int position) {
        ItemClickListener listener = new ItemClickListener(liveItem);
        // itemWidth is cached once computed. If listView has not been laid out yet (its width is
        // 0), the screen width is used. spanCount must be nonzero here.
        if (itemWidth == 0) {
            if (listView == null || listView.getWidth() == 0) {
                itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
            } else {
                itemWidth = listView.getWidth() / spanCount;
            }
        }
        // The cached itemSpace is shared with bindLiveItem, so whichever binder first stores a
        // nonzero value sets it for both.
        if (itemSpace == 0) {
            itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_gridvideo_space);
        }

        // The first column gets double spacing on its left and the last column double on its
        // right. With spanCount 3, position 4 gives column 1, a middle cell with equal spacing all
        // round. With spanCount 1 the first branch always wins.
        int pos = position % spanCount;
        if (pos == 0) {
            holder.itemView.setPadding(itemSpace * 2, itemSpace, itemSpace, itemSpace);
        } else if (pos == (spanCount - 1)) {
            holder.itemView.setPadding(itemSpace, itemSpace, itemSpace * 2, itemSpace);
        } else {
            holder.itemView.setPadding(itemSpace, itemSpace, itemSpace, itemSpace);
        }

        // The height is itemWidth times 1.553, truncated; for an itemWidth of 360 that gives
        // 559.08, so 559.
        int targetHeight = (int) (itemWidth * 1.553f);
        View root = holder.itemView;
        root.getLayoutParams().height = targetHeight;

        User user = liveItem.user;
        if (holder.coverImage != null) {
            // With no cover of its own, the entry shows the user's live_banner image.
            if (!StringUtil.isEmptyOrNull(liveItem.cover)) {
                ImageLoader.loadImage(getContext(), holder.coverImage, ApiConfig.getImageUrl(liveItem.cover));
            } else {
                ImageLoader.loadImage(getContext(), holder.coverImage, ApiConfig.getImageUrl(user.live_banner));
            }
        }
        if (holder.viewNumText != null) {
            holder.viewNumText.setText(liveItem.view_num);
        }
        if (holder.likeNumText != null) {
            holder.likeNumText.setText(liveItem.like_num);
        }
        if (holder.contentText != null) {
            holder.contentText.setText(liveItem.content);
        }
        if (holder.nameText != null) {
            holder.nameText.setText(user.nickname);
        }
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(user.id, user.update_avatar_time));
            holder.avatarView.setGuiZuLevel(user.guizhu);
            holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
        }

        if (holder.statusView != null) {
            holder.statusView.setData(liveItem);
        }
        if (holder.likeIcon != null) {
            // The icon reflects the entry's isZan state at bind time; the shared listener tells
            // the icon from the row by view id.
            if (liveItem.isZan()) {
                holder.likeIcon.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.watch_video_like_on));
            } else {
                holder.likeIcon.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.watch_video_like_no));
            }
            holder.likeIcon.setOnClickListener(listener);
        }


        holder.itemView.setOnClickListener(listener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Clearing the cached sizes makes the next bind recompute width, column width and spacing for
     * the new column count.
     */
    public void setSpanCountAndReset(int spanCount) {
        this.spanCount = spanCount;
        columnWidth = 0;
        itemWidth = 0;
        itemSpace = 0;
        extraSpace = 0;
    }


    /**
     * Passing false re-arms the footer, so the next footer bind calls the load-more callback
     * again.
     */
    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public void setLoadMoreCallback(LoadMoreListener loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    /**
     * Sizes the space views around a grid cell: edge is the margin at the list's edges, gap the
     * space between cells, split between the two neighbours.
     */
    private void mesureItemSpace(int gap, int edge, View right, View left, View bottom, View top, int position, int spanCount) {
        // Worked case with gap 20, edge 30 and spanCount 3. Position 0 is column 0 and gets left
        // 30, right 10 and top 30. Position 4 is column 1 and gets left 10, right 10, no top size
        // because it is past the first row, and bottom 20.
        int column = position % spanCount;
        setSpaceSize(left, column == 0 ? edge : gap / 2, 0);
        setSpaceSize(right, column == spanCount - 1 ? edge : gap / 2, 0);
        setSpaceSize(top, 0, position < spanCount ? edge : 0);
        setSpaceSize(bottom, 0, gap);
    }

    private void setSpaceSize(View space, int width, int height) {
        // A layout may lack any of the four space views.
        if (space == null) {
            return;
        }
        // Only positive sizes are written, so a zero leaves the view's current width or height as
        // it was.
        if (width > 0) {
            space.getLayoutParams().width = width;
        }
        if (height > 0) {
            space.getLayoutParams().height = height;
        }
    }

    /**
     * Used only for its width when sizing cells and the footer.
     */
    public void setListView(View listView) {
        this.listView = listView;
    }

    @Override
    protected void afterBindViewHolder(HotLiveViewHolder holder, int position) {
        // Called for every position. A null entry is the footer, and other entries are sent by
        // their own isVideoItem flag, independent of listType.
        LiveItem liveItem = getItem(position);

        if (liveItem == null) {
            // The footer is set to the whole list width, or the screen width when no list view is
            // set, instead of one column's width.
            if (listView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = listView.getWidth();
            }

            if (!endReached) {//如果滚动到最底了，数据还是空，那就进行加载更多
                endReached = true;
            } else {
                return;
            }

            // The callback is optional. endReached stays true after this, so later footer binds
            // return early until setEndReached(false) is called.
            if (loadMoreCallback != null) {
                loadMoreCallback.onLoadMore();
            }

            return;
        }
        if (holder.distanceText != null) {
            // An empty distance is shown as the literal placeholder text instead of a blank.
            if (StringUtil.isEmptyOrNull(liveItem.distance)) {
                holder.distanceText.setText("unKnow");
            } else {
                holder.distanceText.setText(liveItem.distance);
            }
        }

        if (liveItem.isVideoItem()) {
            bindVideoItem(liveItem, holder, position);
        } else {
            bindLiveItem(liveItem, holder, position);
        }

    }

    /**
     * Binds a live entry. When the holder's attrLayout handles layout, its own space views are
     * sized; otherwise the adapter computes padding, column width and row height itself.
     */
    private void bindLiveItem(LiveItem liveItem, HotLiveViewHolder holder, int position) {
        boolean handleLayoutEvent;
        if (holder.attrLayout != null) {
            handleLayoutEvent = holder.attrLayout.getAttrs().isHandleLayout();
        } else {
            handleLayoutEvent = false;
        }

        // Stores a source label on the entry itself, only for the hot, new and near list types, so
        // the label goes with the entry into the click listener created below.
        if (listType == 0) {
            liveItem.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
        } else if (listType == 2) {
            liveItem.viewer_source = getContext().getResources().getString(R.string.viewer_source_new);
        } else if (listType == 29) {
            liveItem.viewer_source = getContext().getResources().getString(R.string.viewer_source_near);
        }

        JumpClickListener listener = new JumpClickListener(liveItem);
        if (!handleLayoutEvent) {
            // Same width rule and cache as in bindVideoItem.
            if (itemWidth == 0) {
                if (listView == null || listView.getWidth() == 0) {
                    itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                } else {
                    itemWidth = listView.getWidth() / spanCount;
                }
            }

            if (itemSpace == 0) {
                // Spacing is chosen once per listType. listTypes with no branch here leave both
                // values at zero, so those lists get only the computed column padding.
                if (listType == 0 || listType == 77) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 61) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 65) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 39) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 1) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_tag_grid_item_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_tag_grid_item_space_extra);
                } else if (listType == 4) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.citylive_grid_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.citylive_grid_space);
                } else if (listType == 2) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_grid_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_grid_space_extra);
                } else if (listType == 10) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.gameshowlist_grid_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.gameshowlist_grid_space);
                } else if (listType == 26) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.otolist_grid_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.otolist_grid_space);
                } else if (listType == 36) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.clanlivelist_grid_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.clanlivelist_grid_space);
                } else if (listType == 72) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 73) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                } else if (listType == 78) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                }
            }

            if (columnWidth == 0) {
                // Example: itemWidth 360, spanCount 2, extraSpace 10 and itemSpace 5 give (720 -
                // 20 - 20) / 2 = 340.
                columnWidth = (itemWidth * spanCount - extraSpace * 2 - itemSpace * 2 * spanCount) / spanCount;
            }
            // Each cell's horizontal padding adds up to itemWidth minus columnWidth, so the
            // content is exactly columnWidth wide. With the numbers above, the first column gets
            // left 15 and right 5, the last column right 15 and left 5, and a middle column 10 on
            // each side.
            int pos = position % spanCount;

            if (pos == 0) {
                holder.itemView.setPadding(itemSpace + extraSpace, itemSpace, itemWidth - columnWidth - itemSpace - extraSpace, itemSpace);
            } else if (pos == (spanCount - 1)) {
                holder.itemView.setPadding(itemWidth - columnWidth - itemSpace - extraSpace, itemSpace, extraSpace + itemSpace, itemSpace);
            } else {
                holder.itemView.setPadding((itemWidth - columnWidth) / 2, itemSpace, (itemWidth - columnWidth) / 2, itemSpace);
            }
        } else {
            int index = -1;
            // The -1 defaults mean nothing is sized when the holder has no attrLayout.
            int count = -1;
            if (holder.attrLayout != null) {
                index = holder.attrLayout.getAttrs().getIndex();
                count = holder.attrLayout.getAttrs().getCount();
            }
            if (index >= 0) {
                // The attrs' count is passed as the gap and its index as the edge, matching
                // mesureItemSpace's parameter order.
                mesureItemSpace(count, index, holder.spaceRight, holder.spaceLeft, holder.spaceBottom, holder.spaceTop, position, spanCount);
            }
        }

        // Row heights come from columnWidth: most list types use a rate of 1.0, which gives a
        // square, and 72, 73 and 78 use 0.5780347, so a columnWidth of 340 gives 196. In listType
        // 10 only non-head rows get a height; head rows get the category title and the click
        // listener.
        if (listType == 10) {
            if (liveItem.native_isHead) {
                if (holder.headTitleText != null) {
                    holder.headTitleText.setText(liveItem.native_cate.catename_phone);
                }
                if (holder.headLayout != null) {
                    holder.headLayout.setOnClickListener(listener);
                }
            } else {
                if (!handleLayoutEvent) {
                    float rate = 1.0f;

                    if (holder.rootLayout != null) {
                        int targetHeight = (int) (columnWidth * rate);
                        holder.rootLayout.getLayoutParams().height = targetHeight;
                    }

                }
            }
        } else if (listType == 0 || listType == 77) {
            if (!handleLayoutEvent) {

                float rate = 1.0f;

                if (holder.rootLayout != null) {
                    int targetHeight = (int) (columnWidth * rate);
                    holder.rootLayout.getLayoutParams().height = targetHeight;
                }

            }
        } else if (listType == 72) {
            if (!handleLayoutEvent) {
                holder.rootLayout.getLayoutParams().height = (int) (columnWidth * 0.5780347f);
            }
        } else if (listType == 73) {
            if (!handleLayoutEvent) {
                holder.rootLayout.getLayoutParams().height = (int) (columnWidth * 0.5780347f);

            }
        } else if (listType == 78) {
            // Unlike the other branches, listType 78 sets the height whether or not the layout
            // handles layout events.
            holder.rootLayout.getLayoutParams().height = (int) (columnWidth * 0.5780347f);
        } else if (listType == 39) {
            if (!handleLayoutEvent) {
                if (holder.rootLayout != null) {
                    float rate = 1.0f;
                    int targetHeight = (int) (columnWidth * rate);
                    holder.rootLayout.getLayoutParams().height = targetHeight;
                }
            }
        } else {
            if (!handleLayoutEvent) {
                if (holder.rootLayout != null) {
                    float rate = 1.0f;
                    int targetHeight = (int) (columnWidth * rate);
                    holder.rootLayout.getLayoutParams().height = targetHeight;
                }
            }
        }


        // A placeholder entry shows the empty image, drops a recycled row's click listeners and
        // returns before any data is bound.
        if (liveItem.isNullItem) {
            if (holder.emptyImage != null) {
                holder.emptyImage.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(null);
            if (holder.clickLayout != null) {
                holder.clickLayout.setOnClickListener(null);
            }
            return;
        }
        // Like the video binder, it falls back to the user's live_banner when the entry has no
        // cover.
        if (holder.coverImage != null) {
            if (!StringUtil.isEmptyOrNull(liveItem.cover)) {
                ImageLoader.loadImage(getContext(), holder.coverImage, ApiConfig.getImageUrl(liveItem.cover));
            } else {
                ImageLoader.loadImage(getContext(), holder.coverImage, ApiConfig.getImageUrl(liveItem.getUser().live_banner));
            }
        }

        if (holder.coverIcons != null) {
            // The icon row is given the computed column width along with up to four image fields.
            holder.coverIcons.setIcons(columnWidth, liveItem.img1, liveItem.img2, liveItem.img3, liveItem.img4);
        }

        if (holder.statusView != null) {
            holder.statusView.setData(liveItem);
        }

        if (holder.biaoQianView != null) {
            holder.biaoQianView.setYingXiang(liveItem.yinxiang);
        }

        if (holder.locationView != null) {
            holder.locationView.setLocation(liveItem.location);
        }
        User user = liveItem.getUser();
        if (holder.liveTitleView != null) {
            holder.liveTitleView.setTitle(liveItem.showtitle, user.nickname);
        }

        if (holder.nameText != null) {
            // Shows the entry's showtitle, falling back to the user's nickname when it is empty.
            if (StringUtil.isEmptyOrNull(liveItem.showtitle)) {
                holder.nameText.setText(user.nickname);
            } else {
                holder.nameText.setText(liveItem.showtitle);
            }
        }
        if (holder.titleText != null) {
            holder.titleText.setText(liveItem.showtitle);
        }
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(user.id, user.update_avatar_time));
            holder.avatarView.setGuiZuLevel(user.guizhu);
            holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
        }
        if (holder.genderView != null) {
            holder.genderView.setGender(user.gender);
        }
        if (holder.levelView != null) {
            holder.levelView.setLevel(user.rank_id);
        }
        if (holder.summaryView != null) {
            holder.summaryView.setSummary(user.summary);
        }
        if (holder.oneToOnePriceText != null) {
            // The price text formats the user's one-to-one money together with the balance name
            // held in TxtCache.
            holder.oneToOnePriceText.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), user.onetoone_money, TxtCache.getCache(App.getApp()).balance_name));
        }

        if (holder.priceText != null) {
            holder.priceText.setText(user.price);
            // freeView is used without its own check, so any layout with payView must also contain
            // freeView. A free course shows only freeView and a paid one only payView.
            if (holder.payView != null) {
                if (user.isCourseFree()) {
                    holder.payView.setVisibility(View.GONE);
                    holder.freeView.setVisibility(View.VISIBLE);
                } else {
                    holder.freeView.setVisibility(View.GONE);
                    holder.payView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (holder.nameIntroText != null) {
            holder.nameIntroText.setText("#" + liveItem.name + "# " + liveItem.intro);
        }

        if (holder.courseImage != null) {
            ImageLoader.loadImage(getContext(), holder.courseImage, ApiConfig.getImageUrl(liveItem.image));
        }
        if (holder.learnNumText != null) {
            // This formatting reads from the activity, so setActivity must have been called before
            // binding layouts that have this view.
            holder.learnNumText.setText(String.format(activity.getString(R.string.ke_cheng_learn_num_txt), liveItem.user_number));
        }

        if (holder.genderAgeView != null) {
            holder.genderAgeView.setGender(user.gender);
            holder.genderAgeView.setAge(user.age);
        }

        if (holder.fansNumText != null) {
            // An empty fans count is shown as 0.
            if (StringUtil.isEmptyOrNull(user.fans_num)) {
                holder.fansNumText.setText("0");
            } else {
                holder.fansNumText.setText(user.fans_num);
            }
        }

        // When not live, the status layout is made INVISIBLE, so it keeps its space; the people
        // count is set in both cases.
        if (liveItem.isLiving()) {
            if (holder.liveStatusLayout != null) {
                holder.liveStatusLayout.setVisibility(View.VISIBLE);
            }

            if (holder.peopleNumText != null) {
                holder.peopleNumText.setText(liveItem.getPeople_num());
            }

        } else {
            if (holder.liveStatusLayout != null) {
                holder.liveStatusLayout.setVisibility(View.INVISIBLE);
            }
            if (holder.peopleNumText != null) {
                holder.peopleNumText.setText(liveItem.getPeople_num());
            }
        }

        if (holder.voiceTypeView != null) {
            holder.voiceTypeView.setVoiceType(liveItem.voice_type);
            holder.voiceTypeView.setCateInfo(liveItem.showcatename, liveItem.cate_bg_color);
        }
        // The click layout and the whole row share one listener, which tells clicked views apart
        // by id.
        if (holder.clickLayout != null) {
            holder.clickLayout.setOnClickListener(listener);
        }
        if (holder.orderValueView != null) {
            holder.orderValueView.setValue(liveItem.getHotValue(), liveItem.isLiving());
        }
        holder.itemView.setOnClickListener(listener);
    }

    /**
     * Keeps the entry it was created for at bind time and opens a screen based on the clicked
     * view's id first, then on listType.
     */
    private class JumpClickListener implements View.OnClickListener {
        private LiveItem item;

        public JumpClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Gameshow header: builds a TagItem from the entry's category and opens the tag screen
            // with it.
            if (id == R.id.gameshowHeadLL) {
                TagItem tag = new TagItem();
                tag.id = item.native_cate.id;
                tag.name = item.native_cate.catename_phone;
                Intent intent = new Intent();
                intent.putExtra("TAG", tag);
                ActivityRouter.of("TAGLIVEACTIVITY").start(activity, intent);
            } else if (id == R.id.userRL) {
                LiveListLoader.openUserInfo(activity, item.anchor);
            } else {
                // Codes 72 and 73 both open the course detail screen with the entry's anchor.
                if (listType == 72) {
                    Intent intent = new Intent();
                    intent.putExtra("COURSEDETAIL", item.anchor);
                    ActivityRouter.of("COURSEDETAILACTIVITY").start(activity, intent);
                } else if (listType == 73) {
                    Intent intent = new Intent();
                    intent.putExtra("COURSEDETAIL", item.anchor);
                    ActivityRouter.of("COURSEDETAILACTIVITY").start(activity, intent);
                } else if (listType == 78) {
                    Intent intent = new Intent();
                    // Passes the tapped entry as the selected tag and the whole data list,
                    // converted in the same order, as the tag list.
                    intent.putExtra("TAG", toTagItem(item));
                    intent.putExtra("TAGLIST", toTagItems(getDatas()));
                    intent.putExtra("MODE", 78);
                    ActivityRouter.of("TAGDYNAMICACTIVITY").start(activity, intent);
                } else if (listType == 26 || listType == 61 || listType == 65) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", item.anchor.id);
                    intent.putExtra("PRICE", item.anchor.onetoone_money);
                    ActivityRouter.of("OTOUSERINFOACTIVITY").start(activity, intent);
                } else if (listType == 103) {
                    Intent intent = new Intent();
                    intent.putExtra("ROOMNUMBER", item.roomnumber);
                    intent.putExtra("ACTMODE", 1);
                    intent.putExtra("ACTID", item.activity_id);
                    intent.putExtra("TITLE", item.title);
                    // If the room number belongs to the cached current user, the broadcaster
                    // screen opens; otherwise the viewer screen opens.
                    if (UserCache.getInstance().getCache().usernumber.equals(item.roomnumber)) {
                        PlayLiveActivity.start(activity, intent);
                    } else {
                        WatchLiveActivity.start(activity, intent);
                    }
                } else {
                    // All other list types go to the shared live entry opener.
                    LiveListLoader.openLiveItem(activity, item);
                }
            }
        }
    }

    /**
     * Handles clicks on video cells: the like icon toggles the like, and any other view opens the
     * entry's dynamic.
     */
    private class ItemClickListener implements View.OnClickListener {
        private LiveItem item;

        public ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_likestatus) {
                toggleLike(item);
            } else {
                DynamicActionManager.openDynamic(activity, item);
            }
        }
    }

    /**
     * The activity is cast to BaseActivity, so it must be one. The entry's current isZan state
     * decides between unlike and like, and the manager is built once from the activity's
     * Application.
     */
    private void toggleLike(LiveItem item) {
        if (dynamicManager == null) {
            dynamicManager = new DynamicActionManager(activity.getApplication());
        }
        if (item.isZan()) {
            dynamicManager.unlike((BaseActivity) activity, item.id);
        } else {
            dynamicManager.like((BaseActivity) activity, item.id);
        }
    }

    /**
     * Copies only id, name, image and intro into a new TagItem.
     */
    public TagItem toTagItem(LiveItem item) {
        TagItem tagItem = new TagItem();
        tagItem.id = item.id;
        tagItem.name = item.name;
        tagItem.image = item.image;
        tagItem.intro = item.intro;
        return tagItem;
    }

    /**
     * Keeps the input order and returns an empty list for empty input.
     */
    public ArrayList<TagItem> toTagItems(ArrayList<LiveItem> items) {
        ArrayList<TagItem> tagInnerItems = new ArrayList<>();
        for (LiveItem openLiveItem : items) {
            tagInnerItems.add(toTagItem(openLiveItem));
        }
        return tagInnerItems;
    }
}
