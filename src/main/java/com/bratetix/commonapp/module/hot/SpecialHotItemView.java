/*
 * Shows one hot live item as a view: it inflates a list-item layout into itself and binds the
 * first LiveItem of a list into a HotLiveViewHolder, hiding itself when the list is null or empty.
 * Sizes are worked out on the first bind from the screen width and two dimension resources and
 * kept in fields. A click on the user row opens the anchor's info and any other click opens the
 * live item, both through the Activity given to setActivity, which must be set before a bind that
 * fills the number prefix and before any click.
 */
package com.bratetix.commonapp.module.hot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.adapter.HotLiveViewHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class SpecialHotItemView extends LinearLayout {
    /**
     * Created in initView by every constructor, so it exists before any bind.
     */
    private HotLiveViewHolder holder;
    private Activity activity;

    public SpecialHotItemView(Context context) {
        super(context);
        initView();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the first item of a non-empty list is shown; the rest are ignored.
     */
    public void setItemData(ArrayList<LiveItem> livelist) {
        if (ListUtil.isEmptyOrNull(livelist)) {
            setVisibility(GONE);
        } else {
            bindItem(livelist.get(0));
            setVisibility(VISIBLE);
        }
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view, so holder.itemView is this
        // SpecialHotItemView and the padding and click set in bindItem apply to it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, this, true);
        holder = new HotLiveViewHolder(view);
    }

    public SpecialHotItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Cached sizes; 0 means not yet computed, so each is read at most once while its value stays
     * non-zero.
     */
    private int screenWidth;
    private int spaceSize;
    private int extraSpace;

    private int imageSize;
    private TxtCache txtCache;

    private void bindItem(LiveItem data) {
        if (data == null) {
            return;
        }
        // anchor must be non-null; its fields are read below without checks.
        User anchor = data.anchor;
        // Writes the source string into the item itself, so the item later opened on click carries
        // it.
        data.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
        OnClickListener clickListener = new ItemClickListener(data);

        if (screenWidth == 0) {
            screenWidth = DisplayUtil.getDisplayMetrics(this.getContext()).widthPixels;
        }
        if (spaceSize == 0) {
            spaceSize = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space);
            extraSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space_extra);
        }
        if (imageSize == 0) {
            // Example: screenWidth 1080, extraSpace 10, spaceSize 20 gives 1080 - 20 - 40 = 1020,
            // matching the width left after the side padding set below.
            imageSize = screenWidth - extraSpace * 2 - spaceSize * 2;
        }
        // Each side gets extraSpace + spaceSize, so the square cover exactly fills the remaining
        // width.
        holder.itemView.setPadding(extraSpace + spaceSize, spaceSize, extraSpace + spaceSize, spaceSize);

        if (holder.coverRL != null) {
            // Width and height both take imageSize, so the cover is square.
            holder.coverRL.getLayoutParams().width = imageSize;
            holder.coverRL.getLayoutParams().height = imageSize;
        }

        if (holder.coverIV != null) {
            ImageLoader.loadImage(getContext(), holder.coverIV, ApiConfig.getImageUrl(anchor.live_banner));
        }

        if (holder.coverIconsView != null) {
            holder.coverIconsView.setIcons(screenWidth, data.img1, data.img2, data.img3, data.img4);
        }
        if (holder.statusView != null) {
            holder.statusView.setData(data);
        }
        if (holder.liveTitleView != null) {
            holder.liveTitleView.setLiveTitle(data.showtitle);
        }
        if (holder.biaoQianView != null) {
            holder.biaoQianView.setYingXiang(data.yinxiang);
        }
        if (holder.locationView != null) {
            holder.locationView.setLocation(data.location);
        }
        if (holder.nameTV != null) {
            // The title is shown when present; an empty or null title falls back to the anchor's
            // nickname.
            if (StringUtil.isEmptyOrNull(data.showtitle)) {
                holder.nameTV.setText(anchor.nickname);
            } else {
                holder.nameTV.setText(data.showtitle);
            }
        }
        if (holder.userNumberTV != null) {
            holder.userNumberTV.setText(anchor.haoma);
        }

        if (holder.userNumberPreTV != null) {
            if (txtCache == null) {
                // Fetched once through the Activity's Application, so setActivity must have been
                // called first.
                txtCache = TxtCache.getCache(activity.getApplication());
            }
            holder.userNumberPreTV.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), txtCache.usernumber_name));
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
        if (holder.fansTV != null) {
            // An empty or null fan count is shown as "0".
            if (StringUtil.isEmptyOrNull(anchor.fans_num)) {
                holder.fansTV.setText("0");
            } else {
                holder.fansTV.setText(anchor.fans_num);
            }
        }
        if (holder.livingInfoView != null) {
            if (data.isLiving()) {
                // peopleNumTV is used without a null check whenever livingInfoView exists.
                holder.livingInfoView.setVisibility(VISIBLE);
                holder.peopleNumTV.setText(data.people_num);
            } else {
                // INVISIBLE keeps the block's space so the layout does not shift between live and
                // offline items.
                holder.livingInfoView.setVisibility(INVISIBLE);
            }
        }
        if (holder.userRL != null) {
            holder.userRL.setOnClickListener(clickListener);
        }

        holder.itemView.setOnClickListener(clickListener);
    }

    public SpecialHotItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpecialHotItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * One instance per bound item; it routes by the id of the clicked view.
     */
    private class ItemClickListener implements OnClickListener {
        private LiveItem item;

        public ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The user row opens the anchor's info; the whole item view, or any other id, opens
            // the live item.
            if (id == R.id.userRL) {
                LiveListLoader.openUserInfo(SpecialHotItemView.this.activity, item.anchor);
            } else {
                LiveListLoader.openLiveItem(SpecialHotItemView.this.activity, item);
            }
        }

    }
}
