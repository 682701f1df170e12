/*
 * Holds the three TextViews a role row shows, looked up once by id when the holder is built so
 * binding doesn't search the view tree again.
 */
package com.bratetix.commonapp.module.xuanjue.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class RoleViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView genderView;
    public TextView introView;

    public RoleViewHolder(View itemView) {
        super(itemView);
        nameView=(TextView)itemView.findViewById(R.id.tv_name);
        genderView=(TextView)itemView.findViewById(R.id.tv_gender);
        introView=(TextView)itemView.findViewById(R.id.tv_intro);
    }
}
