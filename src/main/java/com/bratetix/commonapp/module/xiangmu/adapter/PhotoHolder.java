/*
 * Holds the image and optional delete icon of one photo grid tile. deleteIcon is null when the
 * layout has no iv_delete, and PhotoAdapter checks for that before use.
 */
package com.bratetix.commonapp.module.xiangmu.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class PhotoHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageView deleteIcon;

    public PhotoHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv_image);
        deleteIcon = itemView.findViewById(R.id.iv_delete);
    }
}
