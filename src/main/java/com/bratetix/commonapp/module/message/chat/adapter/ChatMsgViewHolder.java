/*
 * Looks up the four views of a chat message row once, so binding code can fill the avatar,
 * nickname, time and content without searching the row again.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One chat message row: the sender's avatar and nickname, the time and the text.
 */
public class ChatMsgViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView timeView;
    public TextView contentView;

    public ChatMsgViewHolder(View itemView) {
        super(itemView);
        // Each view must exist in the row layout under these ids; a missing one leaves its field
        // null.
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
    }
}
