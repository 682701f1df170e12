/*
 * Caches the name, gender and intro text views of a role row, looked up once per holder so binding
 * does not search the view tree again.
 */
package com.bratetix.commonapp.module.zhaomu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class RoleViewHolder extends RecyclerView.ViewHolder {

    public TextView tvName;
    public TextView tvGender;
    public TextView tvIntro;

    public RoleViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvGender = itemView.findViewById(R.id.tv_gender);
        tvIntro = itemView.findViewById(R.id.tv_intro);
    }
}
