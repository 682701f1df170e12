/*
 * Binds live-list and course-list entries into a RecyclerView, choosing each row's layout from the
 * adapter-wide listType. A null item from getItem is treated as the loading footer, and binding it
 * fires the load-more callback. Row width and spacing are measured on the first suitable bind and
 * then cached in fields for all later rows. Binding fills only the views that the chosen layout's
 * holder actually has. Clicks go to the anchor profile, the course detail or the live item, which
 * uses the activity passed to setActivity.
 */
package com.bratetix.commonapp.module.hot.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.guide.GuideCheck;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.livelist.hot.guide.HotFirstShowData;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.course.CourseTimeFormat;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the base adapter with listType-specific layouts, lazily cached sizing and the one-shot
 * load-more trigger.
 */
public class HotLiveAdapter2 extends BaseRecyclerAdapter<HotLiveViewHolder, LiveItem> {
    private TxtCache txtCache;
    private Activity activity;

    /**
     * View types: footer for null items, head and game rows only when listType is 10, item for
     * everything else.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEAD = 2;
    private static final int TYPE_GAME = 3;

    private LoadMoreListener callback;
    /**
     * Stops the footer from firing onLoadMore on every rebind; the caller resets it through
     * setEndNotified once loading finishes.
     */
    private boolean endNotified = false;
    /**
     * When set, its measured width is used for sizing instead of the display width.
     */
    private View listView;
    /**
     * A value of 0 means not yet measured; it is filled on the first bind that needs it.
     */
    private int screenWidth;
    private int itemSpace;
    /**
     * Extra horizontal inset added on both sides, on top of itemSpace.
     */
    private int itemSpaceExtra;
    /**
     * Values handled in the code: 0, 1, 2, 3, 10, 29, 61, 80, 94 and 99; 80 and 99 share the
     * course layout and course click handling.
     */
    private int listType = 0;
    /**
     * Example: screenWidth 1080, itemSpace 10 and itemSpaceExtra 20 give 1080 - 40 - 20 = 1020.
     */
    private int contentWidth;//内容宽度


    public HotLiveAdapter2(Context context, ArrayList<LiveItem> data) {
        super(context, data);
    }

    /**
     * Unknown listType values, and head or game types outside listType 10, fall through to the
     * hot-list layout at the end.
     */
    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {//底部加载栏
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        } else if (viewType == TYPE_ITEM) {//子项样式
            if (listType == 0) {//热门列表
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, viewGroup, false);
            } else if (listType == 3) {//关注列表
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_attention_list, viewGroup, false);
            } else if (listType == 61) {//约聊模块
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_hot_list, viewGroup, false);
            } else if (listType == 2) {//新人
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_new_list, viewGroup, false);
            } else if (listType == 1) {//分类列表
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_tag_list, viewGroup, false);
            } else if (listType == 80 || listType == 99) {//我的课程列表
                return LayoutInflater.from(getContext()).inflate(R.layout.item_my_course_list, viewGroup, false);
            } else if (listType == 94) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_tec_live_list_h, viewGroup, false);
            }
        } else if (viewType == TYPE_HEAD) {
            if (listType == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list_head, viewGroup, false);
            }
        } else if (viewType == TYPE_GAME) {
            if (listType == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list, viewGroup, false);
            }
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, viewGroup, false);//热门列表
    }

    /**
     * Only listType 10 distinguishes head rows, using native_isHead; every other list uses a
     * single item type.
     */
    @Override
    public int getItemViewType(int position) {
        LiveItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        if (listType == 10) {
            if (item.native_isHead) {
                return TYPE_HEAD;
            }
            return TYPE_GAME;
        }
        return TYPE_ITEM;
    }

    /**
     * The layout is chosen when a view is created, so this has to be set before the first rows are
     * created.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected HotLiveViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
        return new HotLiveViewHolder(view);
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setEndNotified(boolean endNotified) {
        this.endNotified = endNotified;
    }


    public void setCallback(LoadMoreListener callback) {
        this.callback = callback;
    }

    public void setListView(View listView) {
        this.listView = listView;
    }

    /**
     * Footer rows get full width and trigger load-more; real items get sizing, data and click
     * listeners.
     */
    @Override
    protected void afterBindViewHolder(HotLiveViewHolder holder, int pos) {
        final LiveItem item = getItem(pos);
        if (item != null) {
            // Only these three list types overwrite viewer_source; other types leave the item's
            // existing value.
            if (listType == 0) {
                item.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
            } else if (listType == 2) {
                item.viewer_source = getContext().getResources().getString(R.string.viewer_source_new);
            } else if (listType == 29) {
                item.viewer_source = getContext().getResources().getString(R.string.viewer_source_near);
            }
            ItemClickListener clickListener = new ItemClickListener(item);

            // listType 94 skips all sizing and padding, so its rows keep their layout's own
            // padding.
            if (listType != 94) {
                // listView.getWidth() is 0 before layout, which leaves screenWidth at 0 so the
                // measurement is retried on the next bind.
                if (screenWidth == 0) {//0代表自动用全宽的方式
                    if (listView == null) {
                        screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                    } else {
                        screenWidth = listView.getWidth();
                    }
                }
                // Spacing is known only for list types 0, 3 and 2; for the others both values stay
                // 0 and the padding is 0.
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
                if (contentWidth == 0) {
                    contentWidth = screenWidth - 2 * itemSpaceExtra - 2 * itemSpace;
                }
                // Left and right padding is itemSpace + itemSpaceExtra, top and bottom only
                // itemSpace, so the side insets match what was subtracted for contentWidth.
                holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, itemSpace + itemSpaceExtra, itemSpace);
            }

            if (holder.coverLayout != null) {
                // Makes the cover square, with its height equal to the cached contentWidth.
                holder.coverLayout.getLayoutParams().height = (int) (contentWidth * 1.0f);
            }
            if (holder.ivCover != null) {//封面
                ImageLoader.loadImage(getContext(), holder.ivCover, ApiConfig.getImageUrl(item.anchor.live_banner));
            }
            if (holder.coverIconsView != null) {//角标
                holder.coverIconsView.setIcons(screenWidth, item.img1, item.img2, item.img3, item.img4);
            }
            if (holder.statusView != null) {//状态
                holder.statusView.setData(item);
            }
            if (holder.biaoQianView != null) {//印象标签
                holder.biaoQianView.setYingXiang(item.yinxiang);
            }
            if (holder.locationView != null) {//地址
                holder.locationView.setLocation(item.location);
            }
            if (holder.tvDistance != null) {//距离
                // An empty or null distance shows a fixed placeholder instead of a blank field.
                if (StringUtil.isEmptyOrNull(item.distance)) {
                    holder.tvDistance.setText("unKnow");
                } else {
                    holder.tvDistance.setText(item.distance);
                }
            }
            // Every bound item needs a non-null anchor; it is dereferenced for the cover, the
            // titles, the avatar and the click handling.
            final User anchor = item.anchor;
            if (holder.liveTitleView != null) {
                holder.liveTitleView.setTitle(item.showtitle, anchor.nickname);
            }
            if (holder.tvTitle != null) {
                // Falls back to the anchor's nickname when the show title is empty.
                if (StringUtil.isEmptyOrNull(item.showtitle)) {
                    holder.tvTitle.setText(anchor.nickname);
                } else {
                    holder.tvTitle.setText(item.showtitle);
                }
            }
            if (holder.tvNumber != null) {
                holder.tvNumber.setText(anchor.haoma);
            }
            if (holder.tvNumberPre != null) {
                // Loaded once through the activity's application, so setActivity must already have
                // been called when a layout has tvNumberPre.
                if (txtCache == null) {
                    txtCache = TxtCache.getCache(activity.getApplication());
                }
                holder.tvNumberPre.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), txtCache.usernumber_name));
            }

            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(anchor.id, anchor.update_avatar_time));
                holder.avatarView.setGuiZuLevel(anchor.guizhu);
                holder.avatarView.setVipInfo(anchor.vip_util, anchor.viplevel);
            }

            if (holder.genderView != null) {
                holder.genderView.setGender(anchor.gender);
            }

            if (holder.levelView != null) {
                holder.levelView.setLevel(anchor.rank_id);
            }
            if (holder.summaryView != null) {
                holder.summaryView.setSummary(anchor.summary);
            }

            if (holder.genderAgeView != null) {
                holder.genderAgeView.setGender(anchor.gender);
                holder.genderAgeView.setAge(anchor.age);
            }
            if (holder.tvFans != null) {
                if (StringUtil.isEmptyOrNull(anchor.fans_num)) {
                    holder.tvFans.setText("0");
                } else {
                    holder.tvFans.setText(anchor.fans_num);
                }
            }
            // The viewer count text is set in both branches; only its container's visibility
            // changes, and INVISIBLE keeps the space it takes up.
            if (item.isLiving()) {
                if (holder.peopleLL != null) {
                    holder.peopleLL.setVisibility(View.VISIBLE);
                }
                if (holder.tvPeopleNum != null) {
                    holder.tvPeopleNum.setText(item.getPeople_num());
                }
            } else {
                if (holder.peopleLL != null) {
                    holder.peopleLL.setVisibility(View.INVISIBLE);
                }
                if (holder.tvPeopleNum != null) {
                    holder.tvPeopleNum.setText(item.getPeople_num());
                }
            }

            if (holder.voiceTypeView != null) {
                holder.voiceTypeView.setVoiceType(item.voice_type);
                holder.voiceTypeView.setCateInfo(item.showcatename, item.cate_bg_color);
            }

            if (holder.userRL != null) {
                holder.userRL.setOnClickListener(clickListener);
            }

            if (holder.tvTotalTime != null) {
                holder.tvTotalTime.setText(CourseTimeFormat.formatTime(anchor.getTotalTime()));
            }
            // The percentage is learn_num / total_num * 100, truncated to int; learn 3 of total 12
            // gives 25. Both strings must parse as floats, or parseFloat throws.
            if (!StringUtil.isEmptyOrNull(anchor.learn_num) && !StringUtil.isEmptyOrNull(anchor.total_num)) {
                int progress = (int) (Float.parseFloat(anchor.learn_num) / Float.parseFloat(anchor.total_num) * 100);
                if (holder.tvLearnProgress != null) {
                    holder.tvLearnProgress.setText(getContext().getResources().getString(R.string.has_learn) + progress + getContext().getResources().getString(R.string.progress));
                }
                if (holder.progressBar != null) {
                    holder.progressBar.setProgress(progress);
                }
            }
            if (holder.tvPrice != null) {
                // Already-bought items show a subscribed label instead of the price.
                if (item.haveBuy()) {
                    holder.tvPrice.setText("已订阅");
                } else {
                    holder.tvPrice.setText("" + "￥" + anchor.price);
                }
            }
            if (holder.orderValueView != null) {
                holder.orderValueView.setValue(item.getHotValue(), item.isLiving());
            }

            // The same listener is attached to the whole row and to userRL; onClick tells them
            // apart by view id.
            holder.itemView.setOnClickListener(clickListener);
            showHotGuide(pos, holder);
        } else {//需要判定是加载更多
            if (listView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = listView.getWidth();
            }

            // Fires onLoadMore at most once until setEndNotified(false) rearms it.
            if (!endNotified) {
                endNotified = true;
                if (callback != null) {
                    callback.onLoadMore();
                }
            }
        }
    }

    /**
     * Runs only for position 0 of the hot list (listType 0), and at most once across launches
     * because of the saved GuideCheck flag.
     */
    private void showHotGuide(int pos, HotLiveViewHolder holder) {
        if (pos == 0 && listType == 0) {
            GuideCheck cache = GuideCheck.getCache(App.getApp());
            if (cache.hotGuided) {//已经引导过
                return;
            }
            // The flag is set and saved so later binds of position 0 return early.
            cache.hotGuided = true;
            HotFirstShowData data = new HotFirstShowData();
            data.firstItemView = holder.itemView;
            // Posts the first row's view so an EventBus subscriber can show the guide anchored to
            // it.
            EventBus.getDefault().post(data);
            GuideCheck.saveCache(App.getApp(), cache);
        }
    }

    /**
     * A new listener is created on each bind and captures the bound item, so clicks always use the
     * current item of that row.
     */
    private class ItemClickListener implements View.OnClickListener {
        private LiveItem item;

        public ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Tapping the user area opens the anchor's profile instead of the item itself.
            if (v.getId() == R.id.userRL) {
                LiveListLoader.openUserInfo(activity, item.anchor);
                return;
            }
            // The course list types open the course detail; every other type opens the live item.
            if (listType == 80 || listType == 99) {
                LiveListLoader.openCourseDetail(activity, item);
            } else {
                LiveListLoader.openLiveItem(activity, item);
            }
        }
    }

}
