/*
 * Holds the image and name views of one gift cell. They are looked up by id once, when the holder
 * is made, so binding a position needs no further view searches.
 */
package com.bratetix.commonapp.module.user.activity.usergift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

class UserGiftViewHolder extends RecyclerView.ViewHolder {
    ImageView giftImageView;
    TextView nameView;

    UserGiftViewHolder(View itemView) {
        super(itemView);
        giftImageView = itemView.findViewById(R.id.iv_gift);
        nameView = itemView.findViewById(R.id.tv_name);
    }
}
