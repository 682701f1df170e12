/*
 * Looks up the row's child views by id once, at creation, so binding can set them directly.
 * Layouts differ, so a field whose id the inflated layout lacks is null, and RenMaiAdapter checks
 * each one before use.
 */
package com.bratetix.commonapp.module.renmai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.FollowView;

public class RenMaiViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nickView;
    public TextView descView;
    public TextView workNumView;
    public TextView fansNumView;
    public TextView followNumView;
    public ImageView addView;
    public TextView removeTextView;
    public TextView locationView;
    public TextView jobView;
    public ImageView removeView;
    public FollowView followView;
    public ImageView msgView;



    public RenMaiViewHolder(View itemView) {
        super(itemView);
        avatarView=itemView.findViewById(R.id.iv_icon);
        nickView=itemView.findViewById(R.id.tv_nick);
        descView=itemView.findViewById(R.id.tv_des);

        workNumView=itemView.findViewById(R.id.tv_num_1);
        fansNumView=itemView.findViewById(R.id.tv_num_2);
        followNumView=itemView.findViewById(R.id.tv_num_3);

        addView=itemView.findViewById(R.id.iv_add);
        removeTextView=itemView.findViewById(R.id.tv_remove);
        locationView=itemView.findViewById(R.id.tv_location);
        jobView=itemView.findViewById(R.id.tv_job);

        removeView=itemView.findViewById(R.id.iv_remove);

        // The iv_status view is a FollowView, and the same id routes follow taps in
        // RenMaiAdapter's click listener.
        followView=itemView.findViewById(R.id.iv_status);

        msgView=itemView.findViewById(R.id.iv_msg);


    }
}
