/*
 * Binds a list of DynamicItem entries into RecyclerView rows and routes taps on those rows to
 * profile, report, delete, like, collect, follow, live-room, paid-unlock and detail screens.
 * getItemViewType picks one of five view types for each item, with a null item being the trailing
 * loading footer. createItemView inflates a layout from that type plus the current listType.
 * afterBindViewHolder then fills only the views the holder actually has, null-checking each one.
 * Every bound row gets its own ItemClickListener, which dispatches on the tapped view's id to the
 * private helpers. The host must call setActivity, and setActionManager for report, delete, like
 * and collect, before rows are tapped; setListType and setHideUpdateNum change both layouts and
 * click routing, so they belong before binding.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.dialog.DeleteDialog;
import com.bratetix.commonapp.module.dynamic.dialog.DynamicDialog;
import com.bratetix.commonapp.module.dynamic.shoufei.PayUnlockDialog;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.util.BitmapLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.report.ReportReasonActivity;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * getItem and getContext come from BaseRecyclerAdapter; throughout this class, getItem returning
 * null for a position is treated as the footer row rather than as an error.
 */
public class DynamicAdapter extends BaseRecyclerAdapter<DynamicViewHolder, DynamicItem> {
    /**
     * View type codes produced by getItemViewType and consumed by createItemView; 0 is reserved
     * for the null footer item, so no real item ever maps to it.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_LIVING = 1;
    private static final int TYPE_PIC = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_ADV = 4;
    /**
     * Selects layout variants and click routing: 90, 82 and 78 each get special handling in
     * createItemView, afterBindViewHolder and ItemClickListener. The default 7 matches none of
     * them, so rows fall through to the plain layouts and the regular detail screen.
     */
    private int listType = 7;
    /**
     * Needed for dialogs, string lookups on several bound views and every navigation call; follow,
     * like, collect and paid-open actions cast it to BaseActivity, so it must be one for those
     * taps to work.
     */
    Activity activity;
    /**
     * When null, report, delete, like and collect taps return without doing anything.
     */
    DynamicActionManager actionManager;
    private LoadMoreListener loadMoreListener;
    private boolean loading = false;
    /**
     * Latch that makes the footer request the next page only once; binding the footer sets it, and
     * only setLoadMoreTriggered(false) from the host rearms it, so the host has to reset it after
     * each page arrives or paging stops.
     */
    private boolean loadMoreTriggered = false;

    public DynamicAdapter(Context context, ArrayList<DynamicItem> dynamicItems) {
        super(context, dynamicItems);
    }

    /**
     * Maps a view type to a layout, with listType choosing among variants. For TYPE_VIDEO, 82 is
     * checked before 78 and 90, so a video item in list 82 gets item_my_ming_shi_dian_ping_list.
     * An unknown type falls back to the picture layout.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == TYPE_PIC) {
            if (listType == 90) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_project_listpic, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_listpic, parent, false);
            }

        }
        if (viewType == TYPE_VIDEO) {
            if (this.listType == 82) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_my_ming_shi_dian_ping_list, parent, false);
            }
            if (this.listType == 78) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_ming_shi_dian_ping_list, parent, false);
            }
            if (listType == 90) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_project_dynamic_listvideo, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_listvideo, parent, false);
            }

        }
        if (viewType == TYPE_LIVING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_living, parent, false);
        }
        if (viewType == TYPE_ADV) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_list_advbanner, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_listpic, parent, false);
    }


    /**
     * The checks run in priority order, so an item that is both an ad and living becomes TYPE_ADV,
     * and one that is both living and a video becomes TYPE_LIVING; anything unmatched becomes
     * TYPE_PIC.
     */
    @Override
    public int getItemViewType(int position) {
        DynamicItem item = getItem(position);
        if (item == null) {//footer
            return TYPE_FOOTER;
        }
        if (item.isAdv()) {
            return TYPE_ADV;
        }
        if (item.isLiving()) {
            return TYPE_LIVING;
        }
        if (item.isVideo()) {
            return TYPE_VIDEO;
        }
        return TYPE_PIC;
    }


    /**
     * One holder class serves every view type, which is why afterBindViewHolder null-checks each
     * view field before using it instead of assuming a particular layout.
     */
    @Override
    protected DynamicViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new DynamicViewHolder(itemView);
    }

    /**
     * Row width in pixels, computed on the first non-footer bind from the header view's width, or
     * the screen width when there is no header; once non-zero it is never recomputed.
     */
    private int itemWidth;
    /**
     * A third of itemWidth, fixed on first use and passed to the nine-picture view; a 1080-pixel
     * row gives 360.
     */
    private int picWidth;
    /**
     * Hides the update count on rows, and together with listType 90 makes a default tap open the
     * project instead of the dynamic.
     */
    private boolean hideUpdateNum;
    private View headerView;
    private DeleteDialog deleteDialog;
    private DynamicDialog reportDialog;
    private UserActionHelper followManager;

    /**
     * Holds the item the shared report, delete or pay dialog was last opened for; each show method
     * sets it just before showing, and the dialog listeners receive this adapter.
     */
    DynamicItem selectedItem;
    private long lastActionTime;
    private static final long CLICK_INTERVAL_MS = 1000;
    /**
     * Overwritten each time an ad row binds, so it points at the most recently bound banner.
     */
    private HotBannerView bannerView;
    /**
     * Created on the first pay tap and reused afterwards; showPayDialog reconfigures it for each
     * item.
     */
    private PayUnlockDialog payDialog;

    /**
     * Fills a row in a fixed order: footer handling, width setup, then either the ad banner or the
     * full dynamic binding, which ends by making the whole row clickable.
     */
    @Override
    protected void afterBindViewHolder(DynamicViewHolder holder, final int position) {
        final DynamicItem item = getItem(position);
        // The footer is stretched to the header or screen width. On its first bind since the latch
        // was reset it asks the listener for more. With no listener set, the latch is still
        // consumed, so later footer binds don't retry.
        if (item == null) {//footer
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!loadMoreTriggered) {
                loadMoreTriggered = true;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
            return;
        }
        // Done before the ad branch so the banner also gets a width. If the header has not been
        // laid out yet, its width is 0 and the calculation repeats on the next bind.
        if (itemWidth == 0) {
            if (headerView == null) {
                itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                itemWidth = headerView.getWidth();
            }
        }
        if (item.isAdv()) {
            if (holder.advBannerView != null) {
                bannerView = holder.advBannerView;
                holder.advBannerView.setActivity(activity);
                // The banner takes 95 percent of the row width; a 1080-pixel row gives 1026.
                holder.advBannerView.setBannerWidth((int) (itemWidth * 0.95f));
                holder.advBannerView.setAdvHelper(item.advHelper);
                holder.advBannerView.setAdv(item.adv);
            }
        } else {

            // A new listener per bind captures this item, so taps on a recycled holder act on the
            // item now bound to it rather than the one it showed before.
            final ItemClickListener clickListener = new ItemClickListener(item);

            if (picWidth == 0) {
                picWidth = itemWidth / 3;
            }
            User user = item.user;

            if (holder.coverView != null) {
                ImageLoader.loadImage(getContext(), holder.coverView, ApiConfig.getImageUrl(user.live_banner));
            }
            if (holder.contentLayout != null) {
                holder.contentLayout.setOnClickListener(clickListener);
            }

            if (holder.picView != null) {
                // Only the item's first image is shown in this single picture view.
                ImageLoader.loadImage(getContext(), holder.picView, ApiConfig.getImageUrl(item.imgs.get(0)));
            }

            if (holder.mingShiAvatarView != null) {
                holder.mingShiAvatarView.setAvatarUrl(ApiConfig.getAvatarUrl(item.mingshi_userid, item.mingjia_update_avatar_time));
            }
            if (holder.mingShiNameView != null) {
                holder.mingShiNameView.setText(item.mingshi_nickname);
            }
            // With no mingshi_content, the hint depends on comment_num parsed as an integer: above
            // 1 gives hint 2, otherwise hint 3; any content gives hint 1. For example, comment_num
            // "3" with empty content selects dian_ping_dynamic_hint_2.
            if (holder.mingShiHintView != null) {
                if (StringUtil.isEmptyOrNull(item.mingshi_content)) {
                    if (Integer.valueOf(item.comment_num) > 1) {
                        holder.mingShiHintView.setText(activity.getString(R.string.dian_ping_dynamic_hint_2));
                    } else {

                        holder.mingShiHintView.setText(activity.getString(R.string.dian_ping_dynamic_hint_3));
                    }
                } else {
                    holder.mingShiHintView.setText(activity.getString(R.string.dian_ping_dynamic_hint_1));
                }
            }
            if (holder.mingShiContentView != null) {
                // Empty content selects the view and shows the divider; otherwise the view is
                // deselected and the divider made invisible, which keeps its space so the layout
                // does not shift.
                if (StringUtil.isEmptyOrNull(item.mingshi_content)) {
                    holder.mingShiContentView.setSelected(true);
                    holder.mingShiContentView.setText("");
                    holder.mingShiDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.mingShiContentView.setSelected(false);
                    holder.mingShiDivider.setVisibility(View.INVISIBLE);
                    if (StringUtil.isEmptyOrNull(item.mingshi_nickname)) {
                        String nameStr = item.mingshi_content;
                        holder.mingShiContentView.setText(nameStr);
                    } else {
                        // Nickname and content are joined by a full-width colon, and only the
                        // nickname prefix is bolded; for nickname "abc" the span covers characters
                        // 0 to 3.
                        String nameStr = item.mingshi_nickname + "\uff1a" + item.mingshi_content;
                        SpannableString spannableString = new SpannableString(nameStr);

                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, item.mingshi_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.mingShiContentView.setText(spannableString);
                    }
                }

            }
            if (holder.cityView != null) {
                // The whole city layout is hidden when there is no city, not just the text view.
                if (StringUtil.isEmptyOrNull(item.city)) {
                    holder.cityLayout.setVisibility(View.GONE);
                } else {

                    holder.cityLayout.setVisibility(View.VISIBLE);
                    holder.cityView.setText(item.city);
                }
            }
            if (holder.titleView != null) {
                if (StringUtil.isEmptyOrNull(item.title)) {
                    holder.titleView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(item.title);
                }
            }
            if (holder.updateNumView != null) {
                if (hideUpdateNum) {
                    holder.updateNumView.setVisibility(View.GONE);
                } else {
                    holder.updateNumView.setVisibility(View.VISIBLE);
                    // A missing update_no is shown as update number 1 through the same format
                    // string.
                    if (StringUtil.isEmptyOrNull(item.update_no)) {
                        holder.updateNumView.setText(String.format(getContext().getString(R.string.dynamic_detail_update_num), "1"));
                    } else {
                        holder.updateNumView.setText(String.format(getContext().getString(R.string.dynamic_detail_update_num), item.update_no));
                    }
                }
            }
            if (holder.viewNumView != null) {
                holder.viewNumView.setText(item.view_num);
            }

            if (holder.infoLayout != null) {
                holder.infoLayout.setVisibility(View.VISIBLE);
            }
            if (holder.commentLayout != null) {
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.commentLayout.setOnClickListener(clickListener);
            }


            if (holder.likeNumView != null) {
                holder.likeNumView.setText(item.like_num);
            }
            if (holder.contentView != null) {
                // Locked items show a price message built from photo_cost and the cached balance
                // name in place of their real content.
                if (item.needShowLock()) {
                    holder.contentView.setText(String.format(getContext().getResources().getString(R.string.video_shoufei_content), item.photo_cost, TxtCache.getCache(App.getApp()).balance_name));
                } else {
                    holder.contentView.setText(item.content);
                }
            }

            if (holder.userView != null) {
                // In list 82 the avatar view is hidden and gets no click listener.
                if (listType == 82) {
                    holder.userView.setVisibility(View.GONE);
                } else {
                    holder.userView.setVisibility(View.VISIBLE);
                    holder.userView.setAvatarUrl(ApiConfig.getAvatarUrl(user.id, user.update_avatar_time));
                    holder.userView.setGuiZuLevel(user.guizhu);
                    holder.userView.setVipInfo(user.vip_util, user.viplevel);
                    holder.userView.setOnClickListener(clickListener);
                }
            }
            if (holder.likeContainer != null) {
                holder.likeContainer.setOnClickListener(clickListener);
            }
            if (holder.likeIconView != null) {
                if (item.isZan()) {
                    holder.likeIconView.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.watch_video_like_on));
                } else {
                    holder.likeIconView.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.watch_video_like_no));
                }
            }

            if (holder.timeView != null) {
                long time = item.getCreateTimeMS();
                holder.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), time, "yyyy-MM-dd HH:mm:ss"));
            }

            if (holder.skillLayout != null) {
                // The skill block appears only when name, price, unit and unit count are all
                // non-empty. The price line is price, cached k_balance_name, a slash, count, then
                // unit. For example, price 50, unit_num 2 and price_unit "h" give 50, the name,
                // then "/2h".
                if (TextUtils.isEmpty(item.skill_name) || TextUtils.isEmpty(item.skill_price) || TextUtils.isEmpty(item.price_unit) || TextUtils.isEmpty(item.unit_num)) {
                    holder.skillLayout.setVisibility(View.GONE);
                } else {
                    holder.skillLayout.setVisibility(View.VISIBLE);
                    if (holder.skillNameView != null) {
                        holder.skillNameView.setText(item.skill_name);
                    }
                    if (holder.skillPriceView != null) {
                        holder.skillPriceView.setText(item.skill_price + TxtCache.getCache(App.getApp()).k_balance_name + "/" + item.unit_num + item.price_unit);
                    }
                }

            }

            if (holder.rankLevelView != null) {
                holder.rankLevelView.setLevel(user.rank_id);
            }
            if (holder.roleView != null) {
                holder.roleView.setRole(user.user_role);
            }
            if (holder.anchorLevelView != null) {
                holder.anchorLevelView.setLevel(user.anchor_rank_id);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(user.gender);
            }
            if (holder.nicknameView != null) {
                // List type 82 hides the author's avatar and name. List type 78 shows the extra view
                // and marks the viewer's own name through a format string.
                if (listType == 82) {
                    holder.nicknameView.setVisibility(View.GONE);
                    if (holder.mingShiExtraView != null) {
                        holder.mingShiExtraView.setVisibility(View.GONE);
                    }
                } else {
                    holder.nicknameView.setVisibility(View.VISIBLE);
                    if (listType == 78) {
                        holder.nicknameView.setText(user.id.equals(UserCache.getInstance().userid) ? String.format(activity.getString(R.string.dian_ping_dynamic_my_name), user.nickname) : user.nickname);
                        if (holder.mingShiExtraView != null) {
                            holder.mingShiExtraView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.nicknameView.setText(user.nickname);
                    }
                }

            }
            if (holder.commentNumView != null) {
                holder.commentNumView.setText(item.comment_num);
            }
            if (holder.likeView != null) {
                // The tap target is the surrounding layout when the row has one, else the icon
                // itself. Either way the listener reacts by view id, so the target's id decides
                // whether the like case runs.
                if (holder.likeClickLayout != null) {
                    holder.likeClickLayout.setOnClickListener(clickListener);
                } else {
                    holder.likeView.setOnClickListener(clickListener);
                }
                if (item.isZan()) {
                    holder.likeView.setImageResource(R.drawable.ic_item_like_on);
                } else {
                    holder.likeView.setImageResource(R.drawable.ic_item_like);
                }
            }

            if (holder.collectIconView != null) {
                if (holder.collectLayout != null) {
                    holder.collectLayout.setOnClickListener(clickListener);
                } else {
                    holder.collectIconView.setOnClickListener(clickListener);
                }
                // Collected state picks both the icon and, when present, the label text.
                if (item.isCollected()) {
                    holder.collectIconView.setImageResource(R.drawable.dy_collect_on);
                    if (holder.collectTextView != null) {
                        holder.collectTextView.setText(getContext().getResources().getString(R.string.dynamic_item_collect_on));
                    }
                } else {
                    holder.collectIconView.setImageResource(R.drawable.dy_collect_no);
                    if (holder.collectTextView != null) {
                        holder.collectTextView.setText(getContext().getResources().getString(R.string.dynamic_item_collect_no));
                    }
                }
            }
            // Report controls show for other users' items and whenever the cached user is not
            // valid. Delete controls show only for the viewer's own items, and in list 78 the
            // delete icon stays hidden even then.
            UserCache userCache = UserCache.getInstance();
            UserCache cache = userCache.getCache();
            if (cache.validUser()) {
                if (user.id.equals(cache.userid)) {
                    if (holder.reportTextView != null) {
                        holder.reportTextView.setVisibility(View.GONE);
                    }
                    if (holder.reportIconView != null) {
                        holder.reportIconView.setVisibility(View.GONE);
                    }
                    if (holder.deleteTextView != null) {
                        holder.deleteTextView.setVisibility(View.VISIBLE);
                    }
                    if (holder.deleteIconView != null) {
                        if (listType == 78) {
                            holder.deleteIconView.setVisibility(View.GONE);
                        } else {
                            holder.deleteIconView.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    if (holder.reportTextView != null) {
                        holder.reportTextView.setVisibility(View.VISIBLE);
                    }
                    if (holder.deleteTextView != null) {
                        holder.deleteTextView.setVisibility(View.GONE);
                    }
                    if (holder.reportIconView != null) {
                        holder.reportIconView.setVisibility(View.VISIBLE);
                    }
                    if (holder.deleteIconView != null) {
                        holder.deleteIconView.setVisibility(View.GONE);
                    }

                }
            } else {
                if (holder.reportTextView != null) {
                    holder.reportTextView.setVisibility(View.VISIBLE);
                }
                if (holder.reportIconView != null) {
                    holder.reportIconView.setVisibility(View.VISIBLE);
                }
                if (holder.deleteTextView != null) {
                    holder.deleteTextView.setVisibility(View.GONE);
                }
                if (holder.deleteIconView != null) {
                    holder.deleteIconView.setVisibility(View.GONE);
                }

            }

            // Listeners are attached whatever the visibility set above; views set to GONE cannot
            // be tapped, so visibility alone decides which of report or delete is reachable.
            if (holder.reportTextView != null) {
                holder.reportTextView.setOnClickListener(clickListener);
            }

            if (holder.reportIconView != null) {
                holder.reportIconView.setOnClickListener(clickListener);
            }

            if (holder.deleteTextView != null) {
                holder.deleteTextView.setOnClickListener(clickListener);
            }

            if (holder.deleteIconView != null) {
                holder.deleteIconView.setOnClickListener(clickListener);
            }

            // The nine-picture view is sized from picWidth, so a zero picWidth from an unmeasured
            // header reaches it as 0.
            if (holder.ninePicView != null) {
                holder.ninePicView.setActivity(activity);
                holder.ninePicView.showImages(picWidth, item);
            }
            if (holder.sixPicView != null) {
                holder.sixPicView.setActivity(activity);
                holder.sixPicView.setImags(item);
            }
            if (holder.livingGifView != null) {
                holder.livingGifView.setIsLiving(item.isLivingStatus());
                holder.livingGifView.setOnClickListener(clickListener);
            }

            // Records whether the unlock button is visible, for the follow button below. A locked
            // item shows an enabled unlock label; one with is_buy "1" shows a disabled label;
            // otherwise the button is gone.
            boolean showUnlock = false;
            if (holder.unlockView != null) {
                if (item.needShowLock()) {
                    holder.unlockView.setVisibility(View.VISIBLE);
                    holder.unlockView.setText(App.getApp().getResources().getString(R.string.user_dynamic_unlock_on));
                    holder.unlockView.setEnabled(true);
                    showUnlock = true;
                } else {
                    if ("1".equals(item.is_buy)) {
                        holder.unlockView.setVisibility(View.VISIBLE);
                        holder.unlockView.setText(App.getApp().getResources().getString(R.string.user_dynamic_unlock_no));
                        holder.unlockView.setEnabled(false);
                        showUnlock = true;
                    } else {
                        holder.unlockView.setVisibility(View.GONE);
                        showUnlock = false;
                    }
                }
                holder.unlockView.setOnClickListener(clickListener);
            }
            if (holder.followView != null) {
                // Follow is hidden on the viewer's own items and whenever the unlock button shows;
                // its followed state and listener are set in every case.
                if (cache.getCache().getCache().userid.equals(user.getUserId())) {
                    holder.followView.setVisibility(View.GONE);
                } else {
                    if (showUnlock) {
                        holder.followView.setVisibility(View.GONE);
                    } else {
                        holder.followView.setVisibility(View.VISIBLE);
                    }
                }
                holder.followView.setData(user.isFollow());
                holder.followView.setOnClickListener(clickListener);
            }

            // The row root gets the same listener, so a tap on the row body is routed by the root
            // view's id like any other view.
            holder.itemView.setOnClickListener(clickListener);
        }
    }


    /**
     * Used only for its width, read when the footer binds and when itemWidth is first computed;
     * set it before rows bind, or itemWidth stays fixed at the screen width.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Called from footer binding at most once per latch reset.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Starts the report reason screen with this id and report type "0"; activity must already be
     * set.
     */
    void openReport(String id) {
        Intent intent = new Intent(activity, ReportReasonActivity.class);
        intent.putExtra("report_id", id);
        intent.putExtra("report_type", "0");
        activity.startActivity(intent);
    }

    /**
     * Bound to a single item; all views of one bound row share one instance and are told apart by
     * view id.
     */
    private class ItemClickListener implements View.OnClickListener {
        private DynamicItem item;

        public ItemClickListener(DynamicItem item) {
            this.item = item;
        }

        /**
         * Dispatches on the tapped view's id. Any id without its own case falls to default, which
         * opens the project, the pay dialog or a detail screen. The choice depends on listType,
         * hideUpdateNum and the lock state.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatarView:
                case R.id.ll_avatar_right:
                    LiveListLoader.openUserInfo(activity, item.user);
                    break;
                case R.id.iv_report:
                case R.id.tv_report:
                    showReportDialog(item);
                    break;
                case R.id.iv_delete:
                case R.id.tv_delete:
                    showDeleteDialog(item);
                    break;
                case R.id.iv_like:
                case R.id.likeLL:
                    toggleLike(item);
                    break;
                case R.id.iv_collect:
                case R.id.collectLL:
                    toggleCollect(item);
                    break;
                case R.id.iv_status:
                    // Passes the follow flag as a string; changeFollow treats only "1" as
                    // currently following.
                    changeFollow(item.user.is_follow, item.user.id);
                    break;

                // Opens the live room, passing the author's haoma and the item's viewer_source as
                // extras.
                case R.id.livingGifView: {
                    Intent intent = new Intent();
                    intent.putExtra("ROOMNUMBER", item.user.haoma);
                    intent.putExtra("VIEWERSOURCE", item.viewer_source);
                    WatchLiveActivity.start(activity, intent);
                    break;
                }
                case R.id.tv_unlock:
                    // Only locked items open the pay dialog; for a bought item the button is
                    // disabled at bind time and receives no taps.
                    if (item.needShowLock()) {
                        showPayDialog(item);
                    }
                    break;
                case R.id.videoCommentLL:
                case R.id.coverRL: {

                    // Lists 78 and 82 open the mingshi detail screen; all others open the regular
                    // dynamic detail.
                    if (listType == 78 || listType == 82) {
                        DynamicActionManager.openMingShiDetail(activity, item);
                    } else {

                        DynamicActionManager.openDynamicDetail(activity, item);
                    }
                    break;
                }

                default: {

                    // Checks run in order: list 90 with hideUpdateNum opens the project before any
                    // lock check, then a locked item opens the pay dialog, then a detail screen is
                    // chosen. So a locked item in list 90 with hideUpdateNum still opens the
                    // project.
                    if (listType == 90 && hideUpdateNum) {
                        openProject(item.project_id);
                        return;
                    }

                    if (item.needShowLock()) {
                        showPayDialog(item);
                        return;
                    }
                    if (listType == 78 || listType == 82) {
                        DynamicActionManager.openMingShiDetail(activity, item);
                    } else {
                        // Only list 90 tells these apart: a living item goes to the regular detail
                        // screen and any other item opens the project dynamic view. In every other
                        // list both paths open the regular detail.
                        if (item.isLiving()) {
                            DynamicActionManager.openDynamicDetail(activity, item);
                        } else {
                            if (listType == 90) {
                                DynamicActionManager.openProjectDynamic(activity, item, true);
                            } else {
                                DynamicActionManager.openDynamicDetail(activity, item);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Opens the Flutter page "project_detail" for the given id.
     */
    public void openProject(String id) {
        FlutterNavigator.startPreviewPageWithId(activity, "project_detail", id);
    }

    /**
     * Does nothing without an action manager or activity. The dialog is built once with a
     * DynamicRefreshListener on this adapter and reused for every later report.
     */
    private void showReportDialog(DynamicItem item) {
        if (actionManager == null || activity == null) {
            return;
        }
        if (reportDialog == null) {
            reportDialog = new DynamicDialog(activity);
            reportDialog.setCallback(new DynamicRefreshListener(this));
        }
        selectedItem = item;
        reportDialog.show();
    }

    /**
     * A status of "1" means currently following, so it unfollows; any other value, including null,
     * follows. The helper is created on first use from the activity's application.
     */
    private void changeFollow(String status, String userid) {
        if (followManager == null) {
            followManager = new UserActionHelper(activity.getApplication());
        }
        if ("1".equals(status)) {
            followManager.unfollowUser((BaseActivity) activity, userid);
        } else {
            followManager.followUser((BaseActivity) activity, userid);
        }
    }


    /**
     * Same pattern as the report dialog: no-op without an action manager or activity, and the
     * dialog is built once with a DeleteDialogListener and reused.
     */
    private void showDeleteDialog(DynamicItem item) {
        if (actionManager == null || activity == null) {
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new DeleteDialog(activity);
            deleteDialog.setListener(new DeleteDialogListener(this));
        }
        selectedItem = item;
        deleteDialog.show();
    }

    /**
     * Chooses unlike or like from the item's current isZan state; the row's icon is not touched
     * here and only changes when the row is bound again with updated data.
     */
    private void toggleLike(DynamicItem item) {
        if (actionManager == null) {
            return;
        }
        if (item.isZan()) {
            actionManager.unlike((BaseActivity) activity, item.id);
        } else {
            actionManager.like((BaseActivity) activity, item.id);
        }

    }

    /**
     * Chooses cancel or collect from isCollected; like toggleLike, it does not update the row
     * itself.
     */
    private void toggleCollect(DynamicItem item) {
        if (actionManager == null) {
            return;
        }
        if (item.isCollected()) {
            actionManager.cancelCollect((BaseActivity) activity, item.id);
        } else {
            actionManager.collect((BaseActivity) activity, item.id);
        }
    }

    public void setActionManager(DynamicActionManager actionManager) {
        this.actionManager = actionManager;
    }

    /**
     * Already created holders keep the layout they were inflated with, since the view type does
     * not include listType, so a later change only affects newly inflated rows and clicks.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setHideUpdateNum(boolean hideUpdateNum) {
        this.hideUpdateNum = hideUpdateNum;
    }

    /**
     * Passing false rearms the footer so its next bind calls onLoadMore again.
     */
    public void setLoadMoreTriggered(boolean loadMoreTriggered) {
        this.loadMoreTriggered = loadMoreTriggered;
    }

    /**
     * Sets selectedItem first, so the pay listener sees this item, then reconfigures the shared
     * dialog for the item's type and price before showing it.
     */
    private void showPayDialog(DynamicItem item) {
        selectedItem = item;
        if (payDialog == null) {
            payDialog = new PayUnlockDialog(activity);
            payDialog.setListener(new PayDialogListener(this));
        }
        // 0 unlocks a video, 1 unlocks images
        payDialog.setPayType(item.isVideo() ? 0 : 1);
        payDialog.setPrice(item.photo_cost);
        payDialog.show();
    }

    /**
     * Asks the action manager to open a paid dynamic with its id and photo_cost; nothing happens
     * when no action manager is set.
     */
    final void openDynamic(DynamicItem item) {
        if (actionManager != null) {
            actionManager.openPaidDynamic((BaseActivity) activity, item.id, item.photo_cost);

        }
    }

}
