/*
 * Looks up, once per inflated row, every view that any company row layout may contain. Ids that
 * the inflated layout lacks leave their field null. CompanyAdapter null-checks each field, which
 * lets this one holder serve all the layouts.
 */
package com.bratetix.commonapp.module.xiangmu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.ApplyWallView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.SummaryView;

public class CompanyHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nickname;
    public TextView location;
    public TextView job;
    public TextView description;
    public TextView workNum;
    public TextView fansNum;
    public TextView followNum;
    public ImageView removeIcon;
    public TextView inviteText;
    public ImageView addIcon;
    public TextView removeText;
    public GenderView gender;
    public SummaryView summary;
    public ImageView checkIcon;
    public ApplyWallView applyWall;
    public FollowView followView;

    /**
     * tv_num_1, tv_num_2 and tv_num_3 hold the work, fans and follow counts in that order.
     * iv_gender, tv_summary and ll_apply_wall are custom views, so their ids must belong to those
     * view types in every layout.
     */
    public CompanyHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        nickname = itemView.findViewById(R.id.tv_nick);
        description = itemView.findViewById(R.id.tv_des);
        workNum = itemView.findViewById(R.id.tv_num_1);
        fansNum = itemView.findViewById(R.id.tv_num_2);
        followNum = itemView.findViewById(R.id.tv_num_3);
        addIcon = itemView.findViewById(R.id.iv_add);
        removeText = itemView.findViewById(R.id.tv_remove);
        location = itemView.findViewById(R.id.tv_location);
        job = itemView.findViewById(R.id.tv_job);
        removeIcon = itemView.findViewById(R.id.iv_remove);
        inviteText = itemView.findViewById(R.id.tv_invite);
        gender = itemView.findViewById(R.id.iv_gender);
        summary = itemView.findViewById(R.id.tv_summary);
        checkIcon = itemView.findViewById(R.id.iv_check);
        applyWall = itemView.findViewById(R.id.ll_apply_wall);
        followView = itemView.findViewById(R.id.followView);
    }
}
