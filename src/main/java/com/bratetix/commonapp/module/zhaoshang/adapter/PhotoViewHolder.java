/*
 * Holds the image view and delete icon found once by id in the item view; either field is null
 * when the inflated layout lacks that id.
 */
package com.bratetix.commonapp.module.zhaoshang.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public ImageView deleteButton;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv_image);
        deleteButton = itemView.findViewById(R.id.iv_delete);
    }
}
