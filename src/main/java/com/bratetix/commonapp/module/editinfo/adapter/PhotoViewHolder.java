/*
 * Looks up the image and delete views once, when the holder is created, so binding reuses them
 * instead of searching the tile's layout again.
 */
package com.bratetix.commonapp.module.editinfo.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * deleteView is null on tiles whose layout has no iv_delete.
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageView photoView;
    public View deleteView;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        photoView = itemView.findViewById(R.id.iv_image);
        deleteView = itemView.findViewById(R.id.iv_delete);
    }
}
