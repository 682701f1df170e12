/*
 * Row view holder for the message lists: it looks up each child view by id once, when the row is
 * created, so binding code can set text, images and listeners without repeated lookups.
 */
package com.bratetix.commonapp.module.message.activity.a;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.FollowView;

import lib.shapeview.xfer.XfermodeImageView;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public TextView unreadView;
    public XfermodeImageView avatarView;
    public TextView nickView;
    public GenderView genderView;
    public TextView jobView;
    public FollowView followView;
    public TextView agreeView;

    public MessageViewHolder(View itemView) {
        // findViewById returns null when the inflated layout has no view with that id, so fields
        // such as timeView, followView and agreeView can be null for some layouts, and callers
        // check them before use.
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        unreadView = (TextView) itemView.findViewById(R.id.tv_unread);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nickView = itemView.findViewById(R.id.tv_nick);
        genderView = itemView.findViewById(R.id.iv_gender);
        jobView = itemView.findViewById(R.id.tv_job);
        followView = itemView.findViewById(R.id.followView);
        agreeView = itemView.findViewById(R.id.tv_agree);
    }
}
