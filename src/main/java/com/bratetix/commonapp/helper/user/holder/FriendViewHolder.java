/*
 * Looks up each child view of a friend row once, when the holder is built. Binding code then
 * reuses these fields for every row the holder shows, instead of searching the view tree each
 * time. Because one holder type serves several row layouts, a field holds a view only when that
 * layout contains the matching id. Binding code must therefore handle each field being absent.
 */
package com.bratetix.commonapp.helper.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FanSourceView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;

/**
 * Child views of one friend row (or group header). A field whose id is missing from the inflated
 * layout stays null.
 */
public class FriendViewHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    public TextView nicknameView;
    public TextView titleView;
    public TextView jobView;
    public TextView infoView;
    public TextView fansNumView;
    public SummaryView summaryView;
    public GenderView genderView;
    public GenderAgeView genderAgeView;
    public LevelView levelView;
    public LevelView anchorLevelView;
    public FanSourceView fanSourceView;
    public BiaoQianView tagView;
    public FollowView followView;
    public ImageView checkView;
    public ImageView livingView;
    public ImageView wallImage1;
    public ImageView wallImage2;
    public ImageView wallImage3;

    /**
     * findViewById runs only here; RecyclerView reuses this holder for many rows, so binding must
     * reset every field it sets.
     */
    public FriendViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatarView);
        nicknameView = itemView.findViewById(R.id.tv_nickname);
        titleView = itemView.findViewById(R.id.tv_title);
        jobView = itemView.findViewById(R.id.tv_job);
        infoView = itemView.findViewById(R.id.tv_info);
        fansNumView = itemView.findViewById(R.id.tv_fans_num);
        // The id is spelled tv_sumary in the layout, and the lookup must use that same spelling to
        // find the view.
        summaryView = itemView.findViewById(R.id.tv_sumary);
        genderView = itemView.findViewById(R.id.iv_gender);
        genderAgeView = itemView.findViewById(R.id.genderAgeView);
        levelView = itemView.findViewById(R.id.levelView);
        anchorLevelView = itemView.findViewById(R.id.levelViewAnchor);
        fanSourceView = itemView.findViewById(R.id.tv_source);
        tagView = itemView.findViewById(R.id.biaoqianView);
        // The follow-status view is looked up by the iv_status id.
        followView = itemView.findViewById(R.id.iv_status);
        checkView = itemView.findViewById(R.id.iv_check);
        livingView = itemView.findViewById(R.id.iv_living);
        // Three fixed slots for wall images; a fourth picture would need another field and id.
        wallImage1 = itemView.findViewById(R.id.iv_wall1);
        wallImage2 = itemView.findViewById(R.id.iv_wall2);
        wallImage3 = itemView.findViewById(R.id.iv_wall3);
    }
}
