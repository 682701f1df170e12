/*
 * Holds every subview used by the guard adapters, looked up once by id when the holder is created.
 * Both guard adapters share this holder across several layouts, so any id missing from the
 * inflated layout leaves its field null. That is why the adapters null-check each view before use.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuImgView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;

public class GuardViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ShouHuImgView shouHuImageView;
    public TextView guardTimeView;
    public AvatarView avatarView;
    public GenderView genderView;
    public TextView statusView;
    public TextView dayView;
    public TextView descMeiliView;
    public NumTextView meiliView;
    public ImageView wallView1;
    public ImageView wallView2;
    public ImageView wallView3;
    public FollowView followView;

    public GuardViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        shouHuImageView = itemView.findViewById(R.id.iv_icon);
        guardTimeView = itemView.findViewById(R.id.tv_time);

        // Only the list adapter binds the avatar and gender views.
        avatarView = itemView.findViewById(R.id.iv_avatar);
        genderView = itemView.findViewById(R.id.iv_gender);

        // The rank badge, day count, charm views, the three wall images and the follow view are
        // bound only by GuardListAdapter.
        statusView = itemView.findViewById(R.id.tv_status);
        dayView = itemView.findViewById(R.id.tv_day);
        descMeiliView = itemView.findViewById(R.id.tv_desc_meili);
        meiliView = itemView.findViewById(R.id.tv_meili);
        wallView1 = itemView.findViewById(R.id.iv_wall_1);
        wallView2 = itemView.findViewById(R.id.iv_wall_2);
        wallView3 = itemView.findViewById(R.id.iv_wall_3);
        followView =itemView.findViewById(R.id.followView);

    }
}
