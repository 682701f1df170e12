package com.bratetix.commonapp.widget.view.live.tagview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One tag of a TagView: its name, and where the style has them, its icon, check mark and divider.
 */
public class TagViewHolder extends RecyclerView.ViewHolder {
    public TextView text;
    public ImageView icon;
    public View checkMark;
    public View divider;

    public TagViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.tv_tag_name);
        icon = itemView.findViewById(R.id.iv_tag_icon);
        checkMark = itemView.findViewById(R.id.v_tag_check);
        divider = itemView.findViewById(R.id.v_tag_divider);
    }
}
