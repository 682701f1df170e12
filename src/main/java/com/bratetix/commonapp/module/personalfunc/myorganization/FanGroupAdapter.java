/*
 * Binds fan group rows and a trailing loading footer in a recycler list. A null list entry is
 * treated as the footer. Binding a real item fills the row's views and attaches a click listener.
 * Binding the footer stretches it to the list width and fires the load-more listener at most once,
 * until the owner clears the flag with setLoadMoreRequested(false). Row measurements are taken on
 * the first item bind and then kept for the adapter's life.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class FanGroupAdapter extends BaseRecyclerAdapter<FanGroupViewHolder, FanGroupItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private Activity activity;
    private TxtCache txtCache;
    private int containerWidth;
    private int itemSpace;
    private int itemSpaceExtra;
    private int contentWidth;
    private int state = 0;
    /**
     * Set true when the footer asks for more data, so rebinding the footer does not fire again;
     * only setLoadMoreRequested resets it.
     */
    private boolean loadMoreRequested = false;
    private LoadMoreListener loadMoreListener;
    /**
     * View whose width is used as the list width; when it is null, the screen width is used
     * instead.
     */
    private View referenceView;

    public FanGroupAdapter(Context context, ArrayList<FanGroupItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
            return view;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_fan_group_list, parent, false);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the footer placeholder, so the row type depends only on whether the
        // entry is null.
        FanGroupItem o = getItem(position);
        if (o == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    protected FanGroupViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new FanGroupViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreRequested(boolean b) {
        this.loadMoreRequested = b;
    }

    @Override
    protected void afterBindViewHolder(FanGroupViewHolder holder, int p) {
        FanGroupItem item = getItem(p);
        if (item != null) {
            ItemClickListener clickListener = new ItemClickListener(item);

            // Measured once. If the reference view has not been laid out, its width is 0,
            // containerWidth stays 0 and is measured again on the next bind; setting a reference
            // view after a nonzero width is stored has no effect.
            if (containerWidth == 0) {
                if (referenceView == null) {
                    containerWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;

                } else {
                    containerWidth = referenceView.getWidth();
                }
            }

            if (itemSpace == 0) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space_extra);
            }
            if (contentWidth == 0) {
                // Width left inside the horizontal padding; for example, container 1080, space 10
                // and extra 20 give 1080 - 40 - 20 = 1020.
                contentWidth = containerWidth - itemSpaceExtra * 2 - itemSpace * 2;
            }

            // Horizontal padding is space plus extra on each side and vertical padding is space
            // alone; with the numbers above that is 30 px left and right and 10 px top and bottom.
            holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);


            ImageLoader.loadImage(getContext(),holder.avatarView, ApiConfig.getImageUrl(item.avatar));
            holder.nameView.setText(item.name);
            holder.genderView.setGender(item.gender);
            holder.applyWallView.setData(item.apply_wall);
            holder.desView.setText(item.vaild);
            // The row and the renew button share one listener, whose onClick acts only when the
            // clicked view has the renew id.
            holder.renewView.setOnClickListener(clickListener);

            holder.itemView.setOnClickListener(clickListener);

        } else {
            // Footer row: stretch to the list width and trigger loading the next page once
            if (referenceView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = referenceView.getWidth();
            }


            if (!loadMoreRequested) {
                loadMoreRequested = true;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener l) {
        this.loadMoreListener = l;
    }

    /**
     * A new listener is created per bind and holds the bound item, so a click opens the routed
     * screen with that item's room number as the ROOMNUMBER extra; the activity from setActivity
     * must be set before a click.
     */
    private class ItemClickListener implements View.OnClickListener {
        private FanGroupItem item;

        public ItemClickListener(FanGroupItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_renew) {
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", item.roomnumber);
                ActivityRouter.of("KAISHOUHUACTIVITY")
                        .start(activity, intent);
            }
        }
    }

    public void setReferenceView(View v) {
        this.referenceView = v;
    }
}
