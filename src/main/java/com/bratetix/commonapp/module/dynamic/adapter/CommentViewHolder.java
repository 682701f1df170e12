/*
 * Holds the views of one comment or footer row, looked up once by id when the holder is built so
 * CommentAdapter can bind them without searching again.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

public class CommentViewHolder extends RecyclerView.ViewHolder
{

    public AvatarView avatarView;
    public GenderView genderView;
    public LevelView userLevelView;
    public LevelView anchorLevelView;
    public TextView nameView;
    public TextView contentView;
    public TextView timeView;
    public ImageView moreButton;
    public ImageView reportButton;
    public ImageView likeButton;
    public TextView likeCountView;
    public RelativeLayout userLayout;
    public LinearLayout moreLayout;
    /**
     * Label that the report tap sets to the own-comment or the other-user text.
     */
    public TextView moreText;

    /**
     * findViewById returns null for an id the inflated layout lacks, so on the loading footer, or
     * a row layout missing some ids, those fields stay null and CommentAdapter checks them before
     * binding.
     */
    public CommentViewHolder(View itemView)
    {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatarView);
        userLevelView = itemView.findViewById(R.id.levelView);
        anchorLevelView = itemView.findViewById(R.id.levelViewAnchor);
        nameView = itemView.findViewById(R.id.tv_name);
        genderView = itemView.findViewById(R.id.iv_gender);
        userLayout = itemView.findViewById(R.id.userRL);
        contentView = itemView.findViewById(R.id.tv_comment);
        timeView = itemView.findViewById(R.id.tv_time);
        moreButton = itemView.findViewById(R.id.iv_more);
        likeButton = itemView.findViewById(R.id.iv_like);
        likeCountView = itemView.findViewById(R.id.tv_likenum);
        reportButton = itemView.findViewById(R.id.iv_report);
        moreLayout = itemView.findViewById(R.id.ll_more);
        moreText = itemView.findViewById(R.id.tv_more);
    }
}
