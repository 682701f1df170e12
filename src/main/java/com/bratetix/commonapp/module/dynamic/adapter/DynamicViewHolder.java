/*
 * Looks up every view a dynamic row layout may hold, once per holder in the constructor, so
 * binding code only reads fields. findViewById returns null for ids absent from the inflated
 * layout, so DynamicGridAdapter null-checks each field before use. Adding a view to a row means
 * adding both a field and its lookup here.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.dynamic.sixpic.DynamicSixPicView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.LivingGifView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.UserRoleView;

/**
 * The views of one dynamic row; each layout holds only some of them, the others stay null.
 */
class DynamicViewHolder extends RecyclerView.ViewHolder {
    HotBannerView advBannerView;
    /**
     * anchorLevelView and rankLevelView share the LevelView type; the grid binds them from
     * anchor_rank_id and rank_id respectively.
     */
    LevelView anchorLevelView;
    LevelView rankLevelView;
    /**
     * DynamicGridAdapter tests cityView but then sets cityLayout's visibility, so any layout with
     * tv_city needs cityLL too.
     */
    View cityLayout;
    TextView cityView;
    ImageView collectIconView;
    View collectLayout;
    TextView collectTextView;
    /**
     * Bound to videoCommentLL.
     */
    View commentLayout;
    TextView commentNumView;
    View contentLayout;
    TextView contentView;
    /**
     * Grid cells load the video cover, or the first picture, into this.
     */
    ImageView coverView;
    View deleteIconView;
    View deleteTextView;
    /**
     * A FollowView under the id iv_status.
     */
    FollowView followView;
    GenderView genderView;
    View infoLayout;
    /**
     * likeClickLayout (likeLL) and likeContainer (likeContainer) are separate ids; a layout may
     * hold either or both.
     */
    View likeClickLayout;
    View likeContainer;
    ImageView likeIconView;
    /**
     * The grid cell shows item.like_num here.
     */
    TextView likeNumView;
    /**
     * likeView (iv_like) and likeIconView (iv_likeicon) are distinct images.
     */
    ImageView likeView;
    /**
     * Grid cells set its living state from item.isLivingStatus() on every bind.
     */
    LivingGifView livingGifView;
    AvatarView mingShiAvatarView;
    TextView mingShiContentView;
    View mingShiDivider;
    View mingShiExtraView;
    TextView mingShiHintView;
    TextView mingShiNameView;
    TextView nicknameView;
    DynamicNinePicView ninePicView;
    ImageView picView;
    View reportIconView;
    View reportTextView;
    UserRoleView roleView;
    DynamicSixPicView sixPicView;
    View skillLayout;
    TextView skillNameView;
    TextView skillPriceView;
    TextView timeView;
    TextView titleView;
    TextView unlockView;
    TextView updateNumView;
    /**
     * The author avatar comes from R.id.avatarView, while mingShiAvatarView has its own id.
     */
    AvatarView userView;
    TextView viewNumView;

    /**
     * A layout missing an id leaves that field null rather than failing, so renaming an id in XML
     * silently blanks the field.
     */
    DynamicViewHolder(View itemView) {
        super(itemView);
        advBannerView = itemView.findViewById(R.id.advBannerView);
        anchorLevelView = itemView.findViewById(R.id.anchorLevelView);
        rankLevelView = itemView.findViewById(R.id.rankLevelView);
        cityLayout = itemView.findViewById(R.id.cityLL);
        cityView = itemView.findViewById(R.id.tv_city);
        collectIconView = itemView.findViewById(R.id.iv_collect);
        collectLayout = itemView.findViewById(R.id.collectLL);
        collectTextView = itemView.findViewById(R.id.tv_collect);
        commentLayout = itemView.findViewById(R.id.videoCommentLL);
        commentNumView = itemView.findViewById(R.id.tv_commentnum);
        contentLayout = itemView.findViewById(R.id.contentLL);
        contentView = itemView.findViewById(R.id.tv_content);
        coverView = itemView.findViewById(R.id.iv_cover);
        deleteIconView = itemView.findViewById(R.id.iv_delete);
        deleteTextView = itemView.findViewById(R.id.tv_delete);
        followView = itemView.findViewById(R.id.iv_status);
        genderView = itemView.findViewById(R.id.genderView);
        infoLayout = itemView.findViewById(R.id.infoLL);
        likeClickLayout = itemView.findViewById(R.id.likeLL);
        likeContainer = itemView.findViewById(R.id.likeContainer);
        likeIconView = itemView.findViewById(R.id.iv_likeicon);
        likeNumView = itemView.findViewById(R.id.tv_likenum);
        likeView = itemView.findViewById(R.id.iv_like);
        livingGifView = itemView.findViewById(R.id.livingGifView);
        mingShiAvatarView = itemView.findViewById(R.id.mingShiAvatarView);
        mingShiContentView = itemView.findViewById(R.id.tv_mingshi_content);
        mingShiDivider = itemView.findViewById(R.id.mingShiDivider);
        mingShiExtraView = itemView.findViewById(R.id.mingShiExtraView);
        mingShiHintView = itemView.findViewById(R.id.tv_mingshi_hint);
        mingShiNameView = itemView.findViewById(R.id.tv_mingshi_name);
        nicknameView = itemView.findViewById(R.id.tv_nickname);
        ninePicView = itemView.findViewById(R.id.ninepicView);
        picView = itemView.findViewById(R.id.iv_pic);
        reportIconView = itemView.findViewById(R.id.iv_report);
        reportTextView = itemView.findViewById(R.id.tv_report);
        roleView = itemView.findViewById(R.id.roleView);
        sixPicView = itemView.findViewById(R.id.sixpicView);
        skillLayout = itemView.findViewById(R.id.skillLL);
        skillNameView = itemView.findViewById(R.id.tv_skill_name);
        skillPriceView = itemView.findViewById(R.id.tv_skill_price);
        timeView = itemView.findViewById(R.id.tv_time);
        titleView = itemView.findViewById(R.id.tv_title);
        unlockView = itemView.findViewById(R.id.tv_unlock);
        updateNumView = itemView.findViewById(R.id.tv_update_num);
        userView = itemView.findViewById(R.id.avatarView);
        viewNumView = itemView.findViewById(R.id.tv_viewnum);
    }
}
