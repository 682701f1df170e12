/*
 * Binds activity entries into a recycler list, where a null entry stands for a loading footer.
 * Card spacing comes from the container width and from spacing chosen by list type; both are read
 * on the first bind and cached in fields. Binding fills text and images only for the views the
 * holder has, and a tap opens the item's page in the web activity. When the footer is bound it
 * fires the load-more listener once, and it stays quiet until setLoadMoreRequested(false) re-arms
 * it. setActivity must be called before binding or tapping, because status badges and click
 * handling use that activity.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.config.UrlBuilder;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class XuanJueAdapter extends BaseRecyclerAdapter<XuanJueViewHolder, XuanJueItem> {
    /**
     * A null item maps to the footer type 0, and any other item maps to 1.
     */
    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * When set, its width is used instead of the screen width for sizing cards and the footer.
     */
    private View containerView;
    /**
     * Any value other than 0, 2 or 3 leaves itemSpace and itemSpaceExtra at 0, so cards get no
     * padding.
     */
    private int listType; //0-热门数据；2-新人数据 3-关注数据
    /**
     * These are measured on the first bind and kept. A 0 value means "not yet computed", so a
     * container that reports width 0 is measured again on the next bind.
     */
    private int containerWidth;
    private int itemSpace;
    private int itemSpaceExtra;
    private int itemWidth;
    private LoadMoreListener loadMoreListener;
    /**
     * Guards the footer so that one display triggers at most one load-more call.
     */
    private boolean loadMoreRequested = false;
    private TxtCache txtCache;

    private Activity activity;

    public XuanJueAdapter(Context context, ArrayList<XuanJueItem> list) {
        super(context, list);
        listType = 0;
    }

    /**
     * Opens the item's url in the web activity with the user token and act_id appended. The switch
     * has only a default branch, so every view this listener is attached to behaves the same.
     */
    private class ItemClickListener implements View.OnClickListener {
        private XuanJueItem item;

        public ItemClickListener(XuanJueItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    Intent intent = new Intent();
                    String url = item.url;
                    // getActId falls back to act_id when id is empty, so the URL parameter and the
                    // ACTID extra carry the same value.
                    url = UrlBuilder.appendToken(url, UserCache.getInstance().token);

                    url = UrlBuilder.appendParams(url, new String[]{"act_id=" + item.getActId()});
                    intent.putExtra("URL", url);
                    intent.putExtra("TITLE", activity.getString(R.string.xuan_jue_h5_title));
                    intent.putExtra("ACTID", item.getActId());
                    ActivityRouter.of("WEBACTIVITY").start(activity, intent);
                    break;
            }
        }
    }

    /**
     * The footer type inflates the shared loading footer, and any other type inflates the activity
     * card layout.
     */
    public View createItemView(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
                return v;
            default:
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_xuan_jue_list, parent, false);
                return view;
        }
    }

    /**
     * Only a null entry is treated as the footer.
     */
    public int getItemViewType(int position) {
        XuanJueItem item = getItem(position);
        if (item == null) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected XuanJueViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new XuanJueViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pass false once a page has arrived, so the next footer bind can request again.
     */
    public void setLoadMoreRequested(boolean requested) {
        this.loadMoreRequested = requested;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public void setContainerView(View view) {
        this.containerView = view;
    }

    @Override
    protected void afterBindViewHolder(XuanJueViewHolder holder, int position) {
        XuanJueItem item = getItem(position);

        if (item != null) {
            ItemClickListener itemClickListener = new ItemClickListener(item);

            // The screen width is the fallback when no container view was set.
            if (containerWidth == 0) {
                if (containerView == null) {
                    containerWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    containerWidth = containerView.getWidth();
                }
            }
            // Spacing is resolved once per adapter. For a list type other than 0, 2 or 3 it stays
            // 0 and is looked up again on every bind.
            if (itemSpace == 0) {
                if (listType == 0) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space_extra);

                } else if (listType == 3) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.attentionlive_list_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.attentionlive_list_space_extra);
                } else if (listType == 2) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_list_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_list_space_extra);
                }
            }

            if (itemWidth == 0) {
                itemWidth = containerWidth - (itemSpaceExtra * 2) - (itemSpace * 2);
            }

            // Horizontal padding is the base spacing plus the extra, while vertical padding uses
            // the base only. For example, itemSpace 10 and itemSpaceExtra 20 give 30 left and
            // right and 10 top and bottom.
            holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, itemSpace + itemSpaceExtra, itemSpace);

            if (holder.coverImage != null) {
                // getCover prefers picSrc over cover, and the path goes through
                // ApiConfig.getImageUrl, unlike the avatar, which is loaded as given.
                ImageLoader.loadImage(getContext(), holder.coverImage, ApiConfig.getImageUrl(item.getCover()));
            }

            if (holder.badgeImage != null) {
                // Status codes "1" to "5" each pick a label and a badge, and "1", "2" and "4"
                // share the waiting badge. Any other code leaves the label and badge as the
                // recycled holder last had them.
                switch (item.status) {
                    case "1":
                        if (holder.statusText != null) {
                            holder.statusText.setText("待报名");
                        }
                        holder.badgeImage.setImageDrawable(activity.getDrawable(R.drawable.ic_xj_status_wait));
                        break;

                    case "2":
                        if (holder.statusText != null) {
                            holder.statusText.setText("可报名");
                        }
                        holder.badgeImage.setImageDrawable(activity.getDrawable(R.drawable.ic_xj_status_wait));
                        break;

                    case "3": {
                        if (holder.statusText != null) {
                            holder.statusText.setText("试镜中");
                        }
                        holder.badgeImage.setImageDrawable(activity.getDrawable(R.drawable.ic_xj_status_ing));
                        break;
                    }
                    case "4": {
                        if (holder.statusText != null) {
                            holder.statusText.setText("待开始");
                        }
                        holder.badgeImage.setImageDrawable(activity.getDrawable(R.drawable.ic_xj_status_wait));
                        break;
                    }
                    case "5": {
                        if (holder.statusText != null) {
                            holder.statusText.setText("已结束");
                        }
                        holder.badgeImage.setImageDrawable(activity.getDrawable(R.drawable.ic_xj_status_end));
                        break;
                    }
                }
            }

            // Each field is written only when the holder has the matching view, so layouts without
            // that view simply skip it.
            if (holder.contentText != null) {
                holder.contentText.setText(item.title);
            }
            if (holder.typeText != null) {
                holder.typeText.setText(item.type + " | " + item.subject);
            }
            if (holder.numberText != null) {
                holder.numberText.setText(item.apply_num + "人");
            }
            if (holder.roleText != null) {
                holder.roleText.setText(item.role_num);
            }
            if (holder.timeText != null) {
                holder.timeText.setText(item.left_hour);
            }
            if (holder.avatarImage != null) {
                ImageLoader.loadImage(getContext(), holder.avatarImage, item.avatar);
            }
            if (holder.nameText != null) {
                holder.nameText.setText(item.nickname);
            }

            // A new listener is attached on every bind, so a recycled card always opens its
            // current item.
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            // The footer spans the full container width, or the screen width when there is no
            // container, set directly on its layout params.
            if (containerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;

            } else {
                holder.itemView.getLayoutParams().width = containerView.getWidth();
            }
            // The first footer bind sets the flag and asks for more. The flag stays set until
            // setLoadMoreRequested(false), so rebinding the footer while a request is pending does
            // not repeat it.
            if (!loadMoreRequested) {
                loadMoreRequested = true;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
